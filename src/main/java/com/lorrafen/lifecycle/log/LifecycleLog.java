package com.lorrafen.lifecycle.log;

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
 * Class used for Lifecycle-specific logging.
 */
public class LifecycleLog {

    private static final String TAG = "LifecycleModule";
    private static final String LOGGER_NAMESPACE = "com.lorrafen.lifecycle";

    private static final Logger LOGGER;
    private static final LogHandler LOG_HANDLER;

    static {
        LOGGER = Logger.getLogger(LOGGER_NAMESPACE);
        // Parent handlers are off, so records reach only LOG_HANDLER and never the root handlers.
        LOGGER.setUseParentHandlers(false);
        // The logger passes every level. Filtering is done by the handler level alone, which
        // starts at OFF, so nothing prints until setLogLevel is called.
        LOGGER.setLevel(Level.ALL);

        LOG_HANDLER = new LogHandler();
        LOG_HANDLER.setLevel(Level.OFF);

        LogManager.getLogManager().addLogger(LOGGER);
        // addHandler skips a handler that is already attached, so it is never added twice.
        addHandler(LOGGER, LOG_HANDLER);
    }

    /**
     * Set log level for Lifecycle logger.
     *
     * @param level Log level.
     */
    public static void setLogLevel(Level level) {
        // Only the handler level changes; the logger stays at ALL.
        LOG_HANDLER.setLevel(level);
    }

    /**
     * Checks if a message of the given level would actually be logged.
     *
     * @param level Log level.
     * @return true if the given message level is currently being logged.
     */
    public static boolean isLoggable(Level level) {
        // Compares against the handler level only. With OFF (Integer.MAX_VALUE) nothing is
        // loggable. With INFO (800), INFO, WARNING (900) and SEVERE (1000) are.
        return LOG_HANDLER.getLevel().intValue() <= level.intValue();
    }

    private LifecycleLog() {
    }

    private static void log(Level level, String message) {
        LOGGER.log(level, message);
    }

    private static void log(Level level, String message, Throwable throwable) {
        LOGGER.log(level, message, throwable);
    }

    /**
     * Formats eagerly with Locale.ENGLISH, even when the level is filtered out, so guard costly
     * arguments with isLoggable. A mismatched format throws IllegalFormatException here.
     */
    private static void log(Level level, String message, Object... args) {
        message = String.format(Locale.ENGLISH, message, args);
        log(level, message);
    }

    /**
     * Log a message at the VERBOSE level. Equivalent of FINE in java.
     *
     * @param message Message to log.
     */
    public static void v(String message) {
        log(Level.FINE, message);
    }

    /**
     * Log a message at the VERBOSE level. Equivalent of FINE in java.
     *
     * @param message Message format to log.
     * @param args    Message arguments.
     */
    public static void v(String message, Object... args) {
        log(Level.FINE, message, args);
    }

    /**
     * Log a message at the DEBUG level. Equivalent of CONFIG in java.
     *
     * @param message Message to log.
     */
    public static void d(String message) {
        log(Level.CONFIG, message);
    }

    /**
     * Log a message at the DEBUG level. Equivalent of CONFIG in java.
     *
     * @param message Message format to log.
     * @param args    Message arguments.
     */
    public static void d(String message, Object... args) {
        log(Level.CONFIG, message, args);
    }

    /**
     * Log a message at the INFO level.
     *
     * @param message Message to log.
     */
    public static void i(String message) {
        log(Level.INFO, message);
    }

    /**
     * Log a message at the INFO level.
     *
     * @param message Message format to log.
     * @param args    Message arguments.
     */
    public static void i(String message, Object... args) {
        log(Level.INFO, message, args);
    }

    /**
     * Log a message at the WARNING level.
     *
     * @param message Message to log.
     */
    public static void w(String message) {
        log(Level.WARNING, message);
    }

    /**
     * Log a message at the WARNING level.
     *
     * @param message Message format to log.
     * @param args    Message arguments.
     */
    public static void w(String message, Object... args) {
        log(Level.WARNING, message, args);
    }

    /**
     * Log a message at the WARNING level.
     *
     * @param message   Message to log.
     * @param throwable Throwable to log.
     */
    public static void w(String message, Throwable throwable) {
        // A Throwable argument selects this overload over the varargs one, so its stack trace is
        // appended rather than used as a format argument.
        log(Level.WARNING, message, throwable);
    }

    /**
     * Log a message at the ERROR level.
     *
     * @param message Message to log.
     */
    public static void e(String message) {
        log(Level.SEVERE, message);
    }

    /**
     * Log a message at the ERROR level.
     *
     * @param message Message format to log.
     * @param args    Message arguments.
     */
    public static void e(String message, Object... args) {
        log(Level.SEVERE, message, args);
    }

    /**
     * Log a message at the ERROR level.
     *
     * @param message   Message to log.
     * @param throwable Throwable to log.
     */
    public static void e(String message, Throwable throwable) {
        log(Level.SEVERE, message, throwable);
    }

    private static void addHandler(@NonNull Logger logger, @NonNull final Handler handler) {
        for (Handler logHandler : logger.getHandlers()) {
            // Handler does not override equals, so only the same instance counts as a duplicate.
            if (logHandler.equals(handler)) {
                return;
            }
        }
        logger.addHandler(handler);
    }

    private static final class LogHandler extends java.util.logging.Handler {

        /**
         * Maps java.util.logging levels to android.util.Log priorities. Levels not listed (ALL,
         * OFF, custom ones) fall back to VERBOSE.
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
        public void publish(LogRecord record) {
            // Checks the record against this handler's level, which is where setLogLevel takes
            // effect.
            if (!isLoggable(record)) {
                return;
            }

            int androidLevel = Log.VERBOSE;
            if (LEVEL_TO_LOG.containsKey(record.getLevel())) {
                androidLevel = LEVEL_TO_LOG.get(record.getLevel());
            }

            // A newline is always appended, so a throwable's trace starts on its own line.
            String msg = record.getMessage() + "\n";
            Throwable throwable = record.getThrown();
            if (null != throwable) {
                msg += Log.getStackTraceString(throwable);
            }

            Log.println(androidLevel, TAG, msg);
        }

        /**
         * Nothing is buffered, so close and flush have nothing to do.
         */
        @Override
        public void close() {
        }

        @Override
        public void flush() {
        }
    }
}
