/*
 * Routes the module's log calls through a java.util.logging Logger into Android's Log, under one
 * tag. The public v, d, i, w and e methods map to FINE, CONFIG, INFO, WARNING and SEVERE and pass
 * through the private log overloads to the shared Logger. The single attached handler turns each
 * published record back into an Android priority and prints it, adding any stack trace. Its
 * threshold starts at OFF, so nothing reaches logcat until setLogLevel lowers it.
 */
package com.lorrafen.consent.log;

import androidx.annotation.NonNull;
import android.util.Log;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.logging.Handler;
import java.util.logging.Level;
import java.util.logging.LogManager;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

public class ConsentLog {

    private static final String LOGGER_NAMESPACE = "com.lorrafen.consent";
    public static final String TAG = "ConsentModule";
    private static final Logger LOGGER = Logger.getLogger(LOGGER_NAMESPACE);
    /**
     * The static block below stops forwarding to parent handlers so records aren't also printed by
     * them. It lets the logger pass every level so that filtering is left to this handler alone.
     */
    private static final LogHandler LOG_HANDLER = new LogHandler();

    static {
        //don't forward records to parent handlers
        LOGGER.setUseParentHandlers(false);
        //allow all levels from Logger
        LOGGER.setLevel(Level.ALL);
        //handle only logs above or equal the level specified
        LOG_HANDLER.setLevel(Level.OFF);
        //register new logger
        final LogManager manager = LogManager.getLogManager();
        manager.addLogger(LOGGER);
        //add handler only once
        addHandler(LOGGER, LOG_HANDLER);
    }

    /**
     * Example: after setLogLevel(Level.INFO), i, w and e are printed, while v (FINE, 500) and d
     * (CONFIG, 700) fall below INFO (800) and are dropped.
     */
    public static void setLogLevel(final Level level) {
        //change lvl
        LOG_HANDLER.setLevel(level);
    }

    private ConsentLog() {
    }

    private static void log(final Level level,
                            final String message) {
        LOGGER.log(level, message);
    }

    private static void log(final Level level,
                            final String message,
                            final Throwable throwable) {
        LOGGER.log(level, message, throwable);
    }

    /**
     * Formats with Locale.ENGLISH so numbers look the same on any device locale; formatting
     * happens before the level check, so a silenced level still pays for it.
     */
    private static void log(final Level level,
                            final String message,
                            final Object... args) {
        log(level,
                String.format(Locale.ENGLISH,
                        message,
                        args));
    }

    public static void v(final String message) {
        log(Level.FINE, message);
    }

    public static void v(final String message,
                         final Object... args) {
        log(Level.FINE, message, args);
    }

    public static void d(final String message) {
        log(Level.CONFIG, message);
    }

    public static void d(final String message,
                         final Object... args) {
        log(Level.CONFIG, message, args);
    }

    public static void i(final String message) {
        log(Level.INFO, message);
    }

    public static void i(final String message,
                         final Object... args) {
        log(Level.INFO, message, args);
    }

    public static void w(final String message) {
        log(Level.WARNING, message);
    }

    public static void w(final String message,
                         final Object... args) {
        log(Level.WARNING, message, args);
    }

    /**
     * A Throwable second argument picks this overload over the varargs one, so the stack trace is
     * attached rather than used as a format argument.
     */
    public static void w(final String message,
                         final Throwable throwable) {
        log(Level.WARNING, message, throwable);
    }

    public static void e(final String message) {
        log(Level.SEVERE, message);
    }

    public static void e(final String message,
                         final Object... args) {
        log(Level.SEVERE, message, args);
    }

    public static void e(final String message,
                         final Throwable throwable) {
        log(Level.SEVERE, message, throwable);
    }

    /**
     * LogHandler does not override equals, so this compares by identity; it keeps the shared
     * handler from being attached twice, which would print every record twice.
     */
    private static void addHandler(@NonNull final Logger logger,
                                   @NonNull final java.util.logging.Handler logHandler) {
        boolean isExists = false;
        for (Handler handler : logger.getHandlers()) {
            if (handler.equals(logHandler)) {
                isExists = true;
                break;
            }
        }
        if (!isExists) {
            logger.addHandler(logHandler);
        }
    }

    private static final class LogHandler extends java.util.logging.Handler {
        /**
         * Covers the seven named levels from FINEST to SEVERE; any other level falls back to
         * VERBOSE in publish.
         */
        private static final Map<Level, Integer> LEVEL_TO_LOG = new HashMap<>(7);

        static {
            LEVEL_TO_LOG.put(Level.FINEST, Log.VERBOSE);
            LEVEL_TO_LOG.put(Level.FINER, Log.VERBOSE);
            LEVEL_TO_LOG.put(Level.FINE, Log.VERBOSE);
            LEVEL_TO_LOG.put(Level.CONFIG, Log.DEBUG);
            LEVEL_TO_LOG.put(Level.INFO, Log.INFO);
            LEVEL_TO_LOG.put(Level.WARNING, Log.WARN);
            LEVEL_TO_LOG.put(Level.SEVERE, Log.ERROR);
        }

        @Override
        public void publish(final LogRecord record) {
            //allowed levels
            if (!isLoggable(record)) {
                // isLoggable checks the level set through setLogLevel, so records below it stop
                // here.
                return;
            }
            int priority = android.util.Log.VERBOSE;
            if (LEVEL_TO_LOG.containsKey(record.getLevel())) {
                priority = LEVEL_TO_LOG.get(record.getLevel());
            }
            // The newline puts an appended stack trace on its own line.
            String msg = record.getMessage() + '\n';
            //throwable
            final Throwable throwable = record.getThrown();
            if (throwable != null) {
                msg += Log.getStackTraceString(throwable);
            }
            //log!
            Log.println(priority, TAG, msg);
        }

        @Override
        public void flush() {
            //do nothing
        }

        @Override
        public void close() {
            //do nothing
        }
    }

}
