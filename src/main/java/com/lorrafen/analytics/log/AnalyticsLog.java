/*
 * Routes the module's log calls through a java.util.logging Logger named after the package. A
 * private handler writes them to logcat under one tag. The Logger accepts every level, so
 * filtering happens only at the handler. The handler's level starts at OFF, so nothing is printed
 * until setLogLevel lowers it. The v, d, i, w and e methods pick a java.util.logging level, and
 * the handler maps it back to a logcat priority.
 */
package com.lorrafen.analytics.log;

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

/**
 * Logger of the analytics module, printing to logcat under a single tag.
 */
public class AnalyticsLog {
    private static final String LOGGER_NAMESPACE = "com.lorrafen.analytics";
    private static final String TAG = "AnalyticsModule";

    private static final Logger LOGGER = Logger.getLogger(LOGGER_NAMESPACE);
    private static final LogHandler LOG_HANDLER = new LogHandler();

    static {
        // Keeps records away from the root logger's handlers, so they are not printed a second
        // time by them.
        LOGGER.setUseParentHandlers(false);
        LOGGER.setLevel(Level.ALL);
        // OFF is the highest level, so every record is dropped until setLogLevel is called.
        LOG_HANDLER.setLevel(Level.OFF);
        LogManager.getLogManager().addLogger(LOGGER);
        addHandler(LOGGER, LOG_HANDLER);
    }

    private AnalyticsLog() {
    }

    public static void setLogLevel(Level level) {
        LOG_HANDLER.setLevel(level);
    }

    /**
     * Compares against the handler's level, not the logger's, because the logger is set to ALL.
     * With INFO (800) set, WARNING (900) is loggable and FINE (500) is not.
     */
    public static boolean isLoggable(Level level) {
        return LOG_HANDLER.getLevel().intValue() <= level.intValue();
    }

    private static void log(Level level, String message) {
        LOGGER.log(level, message);
    }

    private static void log(Level level, String message, Throwable e) {
        LOGGER.log(level, message, e);
    }

    private static void log(Level level, String format, Object... args) {
        // Formatting uses Locale.ENGLISH so numbers do not depend on the device locale. It runs
        // even when the handler level would drop the record.
        final String message = String.format(Locale.ENGLISH, format, args);
        log(level, message);
    }

    public static void v(String message) {
        log(Level.FINE, message);
    }

    public static void v(String format, Object... args) {
        log(Level.FINE, format, args);
    }

    public static void d(String message) {
        log(Level.CONFIG, message);
    }

    public static void d(String format, Object... args) {
        log(Level.CONFIG, format, args);
    }

    public static void i(String message) {
        log(Level.INFO, message);
    }

    public static void i(String format, Object... args) {
        log(Level.INFO, format, args);
    }

    public static void w(String message) {
        log(Level.WARNING, message);
    }

    public static void w(String format, Object... args) {
        log(Level.WARNING, format, args);
    }

    public static void w(String message, Throwable e) {
        log(Level.WARNING, message, e);
    }

    public static void e(String message) {
        log(Level.SEVERE, message);
    }

    public static void e(String format, Object... args) {
        log(Level.SEVERE, format, args);
    }

    public static void e(String message, Throwable e) {
        log(Level.SEVERE, message, e);
    }

    /**
     * Skips the handler if it is already attached. Handler does not override equals, so this
     * compares identity.
     */
    private static void addHandler(@NonNull Logger logger, @NonNull Handler handler) {
        for (Handler current : logger.getHandlers()) {
            if (current.equals(handler)) {
                return;
            }
        }

        logger.addHandler(handler);
    }

    private static final class LogHandler extends Handler {
        private static final Map<Level, Integer> LEVEL_TO_LOG = new HashMap<>(7);

        static {
            final Integer VERBOSE = Log.VERBOSE;
            LEVEL_TO_LOG.put(Level.FINEST, VERBOSE);
            LEVEL_TO_LOG.put(Level.FINER, VERBOSE);
            LEVEL_TO_LOG.put(Level.FINE, VERBOSE);
            LEVEL_TO_LOG.put(Level.CONFIG, Log.DEBUG);
            LEVEL_TO_LOG.put(Level.INFO, Log.INFO);
            LEVEL_TO_LOG.put(Level.WARNING, Log.WARN);
            LEVEL_TO_LOG.put(Level.SEVERE, Log.ERROR);
        }

        @Override
        public void publish(LogRecord record) {
            // Handler.isLoggable checks the record's level against this handler's level and any
            // filter.
            if (!isLoggable(record)) return;

            final int priority;
            // Levels not in the table, such as ALL or custom levels, fall back to VERBOSE.
            if (LEVEL_TO_LOG.containsKey(record.getLevel())) {
                priority = LEVEL_TO_LOG.get(record.getLevel());
            } else {
                priority = Log.VERBOSE;
            }

            // getMessage gives the raw message without parameter substitution. Any stack trace
            // follows after the newline.
            String message = record.getMessage() + "\n";

            Throwable throwable = record.getThrown();
            if (throwable != null) {
                message += Log.getStackTraceString(throwable);
            }
            Log.println(priority, TAG, message);
        }

        @Override
        public void flush() {
        }

        @Override
        public void close() {
        }
    }
}
