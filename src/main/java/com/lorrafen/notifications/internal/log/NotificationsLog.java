/*
 * Wraps the java.util.logging logger named com.lorrafen.notifications: setLevel sets its own
 * level, and w() logs a WARNING record carrying the throwable.
 */
package com.lorrafen.notifications.internal.log;

import java.util.logging.Level;
import java.util.logging.Logger;

/** Logger of the notifications module (com.lorrafen.notifications). */
public final class NotificationsLog {
    private static final Logger LOGGER = Logger.getLogger("com.lorrafen.notifications");

    private NotificationsLog() {
    }

    public static void setLevel(Level level) {
        LOGGER.setLevel(level);
    }

    public static void w(String msg, Throwable thrown) {
        LOGGER.log(Level.WARNING, msg, thrown);
    }
}
