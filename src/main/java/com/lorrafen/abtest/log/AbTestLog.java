/*
 * Routes the module's log calls through a java.util.logging Logger to a handler that prints to the
 * Android log under one tag. The logger passes every level, so the handler's level alone decides
 * what is printed; it stays OFF until setLogLevel changes it. The short methods map to logging
 * levels: v to FINE, d to CONFIG, i to INFO, w to WARNING and e to SEVERE.
 */
package com.lorrafen.abtest.log;

import androidx.annotation.NonNull;
import android.util.Log;

import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.logging.Handler;
import java.util.logging.Level;
import java.util.logging.LogManager;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

/**
 * Simple logging utility class, that wraps android.util.Log.
 */
public class AbTestLog {

    private static final String LOGGER_NAMESPACE = "com.lorrafen.abtest";

    private static final Logger LOGGER = Logger.getLogger(LOGGER_NAMESPACE);
    private static final LogHandler LOG_HANDLER = new LogHandler();

    private static final String TAG = "AbTestModule";

    static {
        // Detached from parent handlers, so records reach only LogHandler and no handler of the
        // root logger.
        LOGGER.setUseParentHandlers(false);
        LOGGER.setLevel(Level.ALL);

        // Nothing prints by default; setLogLevel(Level.INFO), for example, lets i, w and e through
        // and drops d and v.
        LOG_HANDLER.setLevel(Level.OFF);

        LogManager.getLogManager().addLogger(LOGGER);
        addHandler(LOGGER, LOG_HANDLER);
    }

    private AbTestLog() {
    }

    /**
     * Changes only the handler's threshold; the logger itself stays at ALL.
     */
    public static void setLogLevel(Level level) {
        LOG_HANDLER.setLevel(level);
    }

    private static void log(Level level, String msg) {
        LOGGER.log(level, msg);
    }

    private static void log(Level level, String msg, Throwable throwable) {
        LOGGER.log(level, msg, throwable);
    }

    /**
     * Formatting with Locale.ENGLISH runs before any level check, so arguments are formatted even
     * when the handler will drop the record.
     */
    private static void log(Level level, String msg, Object... args) {
        log(level, String.format(Locale.ENGLISH, msg, args));
    }

    public static void v(String msg) {
        log(Level.FINE, msg);
    }

    public static void v(String msg, Object... args) {
        log(Level.FINE, msg, args);
    }

    public static void d(String msg) {
        log(Level.CONFIG, msg);
    }

    public static void d(String msg, Object... args) {
        log(Level.CONFIG, msg, args);
    }

    public static void i(String msg) {
        log(Level.INFO, msg);
    }

    public static void i(String msg, Object... args) {
        log(Level.INFO, msg, args);
    }

    public static void w(String msg) {
        log(Level.WARNING, msg);
    }

    public static void w(String msg, Object... args) {
        log(Level.WARNING, msg, args);
    }

    public static void w(String msg, Throwable throwable) {
        log(Level.WARNING, msg, throwable);
    }

    public static void e(String msg) {
        log(Level.SEVERE, msg);
    }

    public static void e(String msg, Object... args) {
        log(Level.SEVERE, msg, args);
    }

    public static void e(String msg, Throwable throwable) {
        log(Level.SEVERE, msg, throwable);
    }

    private static void addHandler(@NonNull Logger logger, @NonNull Handler handler) {
        final Handler[] handlers = logger.getHandlers();
        final Collection<Handler> handlersCollection = Arrays.asList(handlers);

        // Returns early if the handler is already attached, so it is never registered twice on the
        // logger.
        for (Handler h : handlersCollection) {
            if (h.equals(handler)) {
                return;
            }
        }
        logger.addHandler(handler);
    }

    private static final class LogHandler extends Handler {

        /**
         * Maps seven java.util.logging levels to android.util.Log priorities; FINEST, FINER and
         * FINE all become VERBOSE.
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
        public void flush() {

        }

        @Override
        public void publish(LogRecord record) {
            // Drops records below the level set through setLogLevel, so everything is dropped
            // while that level is OFF.
            if (!isLoggable(record)) {
                return;
            }

            // A level outside the map, such as a custom one, prints as VERBOSE.
            final int mappedLevel = LEVEL_TO_LOG.containsKey(record.getLevel()) ?
                    LEVEL_TO_LOG.get(record.getLevel()) : Log.VERBOSE;

            // The message is printed as stored, already formatted by AbTestLog, followed by a
            // newline and then the stack trace when one is attached.
            String msg = record.getMessage() + "\n";
            final Throwable throwable = record.getThrown();
            if (throwable != null) {
                msg += Log.getStackTraceString(throwable);
            }

            Log.println(mappedLevel, TAG, msg);
        }

        @Override
        public void close() {

        }

    }

}
