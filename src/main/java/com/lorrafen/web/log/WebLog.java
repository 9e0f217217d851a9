/*
 * Writes web-module messages to the Android log under one tag, filtered by a level threshold that
 * starts at OFF, so nothing prints until setLogLevel lowers it. Each public method pairs a
 * java.util.logging level with an Android priority and passes both to log, which checks the
 * threshold before formatting anything.
 */
package com.lorrafen.web.log;

import android.util.Log;

import java.util.Locale;
import java.util.logging.Level;

/**
 * Class used for Web-specific logging. Nothing is printed until {@link #setLogLevel(Level)}.
 */
public class WebLog {

    private static final String TAG = "WebModule";

    private static volatile Level sLevel = Level.OFF;

    private WebLog() {
    }

    public static void setLogLevel(Level level) {
        sLevel = level;
    }

    public static boolean isLoggable(Level level) {
        // A higher intValue means more severe: with the threshold at CONFIG (700), FINE (500) is
        // dropped and SEVERE (1000) passes, while OFF passes nothing.
        return sLevel.intValue() <= level.intValue();
    }

    public static void v(String message) {
        log(Level.FINE, Log.VERBOSE, message, null);
    }

    public static void d(String message, Object... args) {
        log(Level.CONFIG, Log.DEBUG, message, null, args);
    }

    public static void e(String message, Throwable throwable) {
        log(Level.SEVERE, Log.ERROR, message, throwable);
    }

    public static void e(String message, Object... args) {
        log(Level.SEVERE, Log.ERROR, message, null, args);
    }

    private static void log(Level level, int priority, String message, Throwable throwable, Object... args) {
        if (!isLoggable(level)) {
            return;
        }
        // Formatting happens only when args are given, so a message containing % with no args
        // prints as written.
        String msg = (args.length == 0 ? message : String.format(Locale.ENGLISH, message, args)) + "\n";
        if (throwable != null) {
            msg += Log.getStackTraceString(throwable);
        }
        Log.println(priority, TAG, msg);
    }
}
