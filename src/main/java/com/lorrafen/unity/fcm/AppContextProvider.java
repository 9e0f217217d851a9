package com.lorrafen.unity.fcm;

import android.content.Context;

import androidx.annotation.NonNull;

/** Keeps the application context, handed in at the app's start, for code without one at hand. */
public final class AppContextProvider {

    private static Context context;

    private AppContextProvider() {
    }

    public static void init(@NonNull Context context) {
        AppContextProvider.context = context.getApplicationContext();
    }

    @NonNull
    public static Context get() {
        if (context == null) {
            throw new IllegalStateException("AppContextProvider.init() wasn't called");
        }
        return context;
    }
}
