package com.lorrafen.notifications;

import android.app.Application;
import android.content.Context;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;

import com.lorrafen.unity.fcm.AppContextProvider;

import notificationcore.NotificationComponent;

/** Holds the one notifications manager, created by init() at the app's start. */
public final class NotificationsProvider {

    private static NotificationsManager instance;

    private NotificationsProvider() {
    }

    public static synchronized void init(@NonNull Context context, @DrawableRes int smallIcon) {
        // The push service, started by FCM, reads the application context from here.
        AppContextProvider.init(context);
        NotificationComponent.init(context, smallIcon);
        NotificationsManagerImpl manager = new NotificationsManagerImpl(NotificationComponent.get().manager());
        ((Application) context.getApplicationContext()).registerActivityLifecycleCallbacks(manager);
        instance = manager;
    }

    @NonNull
    public static synchronized NotificationsManager getInstance() {
        if (instance == null) {
            throw new IllegalStateException("NotificationsProvider.init() wasn't called");
        }
        return instance;
    }
}
