/*
 * Exposes the notifications module to Unity as static methods that take JSON parameter strings and
 * forward to a shared NotificationsManager from NotificationsProvider. Each setter parses its
 * JSON, checks the required keys and throws IllegalArgumentException when one is absent.
 */
package com.lorrafen.notifications.unity;

import androidx.annotation.NonNull;

import com.lorrafen.notifications.NotificationsManager;
import com.lorrafen.notifications.NotificationsProvider;
import com.lorrafen.unity.UnityParams;

import java.util.logging.Level;

/**
 * Unity API for notifications module.
 */
public final class NotificationsPlugin {

    /**
     * Obtained once when the class initializes and shared by every method.
     */
    @NonNull
    private static final NotificationsManager manager = NotificationsProvider.getInstance();

    public static void NotificationsInit(@NonNull String paramsJson) {
        UnityParams params = UnityParams.parse(paramsJson, "couldn't parse params");
        if (params.has("logs")) {
            // A present "logs" set to true enables all levels and false disables logging; an
            // absent key leaves the level unchanged.
            Level logLevel = params.getBoolean("logs") ? Level.ALL : Level.OFF;
            com.lorrafen.notifications.internal.log.NotificationsLog.setLevel(logLevel);
        }
    }

    public static boolean NotificationsIsEnabled() {
        return manager.isEnabled();
    }

    public static void NotificationsSetEnabled(@NonNull String paramsJson) {
        UnityParams params = UnityParams.parse(paramsJson, "couldn't parse params");
        // Without isEnabled the call fails rather than defaulting.
        if (!params.has("isEnabled")) {
            throw new IllegalArgumentException("Params don't have isEnabled set");
        }

        manager.setEnabled(params.getBoolean("isEnabled"));
    }

    public static void NotificationsSetFilterData(@NonNull String paramsJson) {
        UnityParams params = UnityParams.parse(paramsJson, "couldn't parse params");
        if (!params.has("key")) {
            throw new IllegalArgumentException("Params don't have key set");
        }

        if (!params.has("value")) {
            throw new IllegalArgumentException("Params don't have value set");
        }

        // The value is read untyped here, while NotificationsSetPlaceholder reads its value as a
        // string.
        manager.setFilterData(params.getString("key"), params.getValue("value"));
    }

    public static void NotificationsSetPlaceholder(@NonNull String paramsJson) {
        UnityParams params = UnityParams.parse(paramsJson, "couldn't parse params");
        if (!params.has("key")) {
            throw new IllegalArgumentException("Params don't have key set");
        }

        if (!params.has("value")) {
            throw new IllegalArgumentException("Params don't have value set");
        }

        manager.setPlaceholder(params.getString("key"), params.getString("value"));
    }

    public static String NotificationsGetReward() {
        return manager.getReward();
    }
}
