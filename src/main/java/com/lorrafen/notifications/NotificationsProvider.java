package com.lorrafen.notifications;

import android.content.Context;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;

/** Holds the one notifications manager, created by init(). */
public final class NotificationsProvider {

    private static NotificationsManager instance;

    private NotificationsProvider() {
    }

    public static synchronized void init(@NonNull Context context, @DrawableRes int smallIcon) {
        if (instance == null) {
            instance = new NotificationsManagerImpl(context.getApplicationContext(), smallIcon);
        }
    }

    @NonNull
    public static synchronized NotificationsManager getInstance() {
        if (instance == null) {
            throw new IllegalStateException("NotificationsProvider.init() wasn't called");
        }
        return instance;
    }
}
