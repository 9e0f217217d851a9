/*
 * Writes the ads module's lines to Android's log only when the java.util.logging logger
 * "com.lorrafen.ads" allows their level. Its level, or an ancestor's when unset, decides this.
 * Each public method pairs a level with the matching Android priority: v is FINEST/VERBOSE, d is
 * FINE/DEBUG, i is INFO, w is WARNING/WARN and e is SEVERE/ERROR.
 */
package com.lorrafen.ads;

import android.util.Log;

import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Log of the ads module; the level set through {@link com.lorrafen.ads.logging.common.AdsLogger}
 * decides which lines pass.
 */
public final class AdLog {
    private static final Logger LOGGER = Logger.getLogger("com.lorrafen.ads");

    private AdLog() {
    }

    public static void v(String tag, String message) {
        log(Level.FINEST, Log.VERBOSE, tag, message, null);
    }

    public static void d(String tag, String message) {
        log(Level.FINE, Log.DEBUG, tag, message, null);
    }

    public static void d(String tag, String message, Throwable throwable) {
        log(Level.FINE, Log.DEBUG, tag, message, throwable);
    }

    public static void i(String tag, String message) {
        log(Level.INFO, Log.INFO, tag, message, null);
    }

    public static void w(String tag, String message) {
        log(Level.WARNING, Log.WARN, tag, message, null);
    }

    public static void w(String tag, String message, Throwable throwable) {
        log(Level.WARNING, Log.WARN, tag, message, throwable);
    }

    public static void e(String tag, String message) {
        log(Level.SEVERE, Log.ERROR, tag, message, null);
    }

    public static void e(String tag, String message, Throwable throwable) {
        log(Level.SEVERE, Log.ERROR, tag, message, throwable);
    }

    private static void log(Level level, int priority, String tag, String message, Throwable throwable) {
        // The logger only gates the level; lines go to Android's log, not to the logger's
        // handlers.
        if (LOGGER.isLoggable(level)) {
            // A throwable's stack trace follows the message after a newline, in the same log
            // entry.
            Log.println(priority, tag, throwable == null ? message : message + '\n' + Log.getStackTraceString(throwable));
        }
    }
}
