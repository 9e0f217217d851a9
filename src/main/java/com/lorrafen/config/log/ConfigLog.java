/*
 * Routes the config module's log calls through a java.util.logging Logger to Android's Log under
 * the ConfigModule tag. The static block detaches the logger from parent handlers and attaches one
 * LogHandler that starts at Level.OFF, so nothing is printed until setLogLevel lowers that level.
 * The v/d/i/w/e helpers pick a JUL level and format their arguments first. LogHandler then maps
 * that level to an android.util.Log priority.
 */
package com.lorrafen.config.log;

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

public class ConfigLog {

    public static final String TAG = "ConfigModule";

    private static final String LOGGER_NAMESPACE = "com.lorrafen.config";
    private static final Logger LOGGER = Logger.getLogger(LOGGER_NAMESPACE);

    private static final LogHandler LOG_HANDLER = new LogHandler();

    static {
        // Without this, records would also reach the parent loggers' handlers.
        LOGGER.setUseParentHandlers(false);
        // The logger passes everything, and filtering is left to the handler level set through
        // setLogLevel.
        LOGGER.setLevel(Level.ALL);
        LOG_HANDLER.setLevel(Level.OFF); //don't want to show any logs by default
        LogManager.getLogManager().addLogger(LOGGER);

        addHandler(LOGGER, LOG_HANDLER);
    }

    private ConfigLog() {}

    public static void setLogLevel(Level logLevel) {
        LOG_HANDLER.setLevel(logLevel);
    }

    /**
     * Compares against the handler level, not the logger's. With setLogLevel(Level.INFO), which is
     * 800, WARNING (900) is loggable and CONFIG (700) is not. At the default OFF nothing is.
     */
    public static boolean isLoggable(Level level) {
        return LOG_HANDLER.getLevel().intValue() <= level.intValue();
    }

    private static void log(Level level, String message) {
        LOGGER.log(level, message);
    }

    private static void log(Level level, String message, Throwable throwable) {
        LOGGER.log(level, message, throwable);
    }

    /**
     * Locale.ENGLISH keeps %d output independent of the device locale. Formatting happens even
     * when the handler will drop the record.
     */
    private static void log(Level level, String message, Object... args) {
        log(level, String.format(Locale.ENGLISH, message, args));
    }

    /**
     * v logs at FINE and d at CONFIG, which LogHandler prints as Log.VERBOSE and Log.DEBUG.
     */
    public static void v(String message) {
        log(Level.FINE, message);
    }

    public static void v(String message, Object... args) {
        log(Level.FINE, message, args);
    }

    public static void d(String message) {
        log(Level.CONFIG, message);
    }

    public static void d(String message, Object... args) {
        log(Level.CONFIG, message, args);
    }

    public static void i(String message) {
        log(Level.INFO, message);
    }

    public static void i(String message, Object... args) {
        log(Level.INFO, message, args);
    }

    public static void w(String message) {
        log(Level.WARNING, message);
    }

    public static void w(String message, Object... args) {
        log(Level.WARNING, message, args);
    }

    public static void w(String message, Throwable throwable) {
        log(Level.WARNING, message, throwable);
    }

    public static void e(String message) {
        log(Level.SEVERE, message);
    }

    public static void e(String message, Object... args) {
        log(Level.SEVERE, message, args);
    }

    public static void e(String message, Throwable throwable) {
        log(Level.SEVERE, message, throwable);
    }

    private static void addHandler(@NonNull Logger logger, @NonNull Handler newHandler) {
        //check for duplicating logs
        for (Handler handler : logger.getHandlers()) {
            // Handler does not override equals, so this identity check only stops the same handler
            // from being attached twice.
            if (handler.equals(newHandler)) {
                return;
            }
        }
        logger.addHandler(newHandler);
    }

    private static final class LogHandler extends Handler {
        private static final Map<Level, Integer> LEVEL_TO_LOG;

        static {
            LEVEL_TO_LOG = new HashMap<>(7);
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
            // Handler.isLoggable rejects records below the level set through setLogLevel, which is
            // OFF by default.
            if (!isLoggable(record)) {
                return;
            }

            // Levels missing from the map, such as custom ones, fall back to Log.VERBOSE.
            final int level = LEVEL_TO_LOG.containsKey(record.getLevel()) ?
                    LEVEL_TO_LOG.get(record.getLevel()) : Log.VERBOSE;
            // getMessage is already the final text because formatting happens before LOGGER.log.
            // The newline separates it from any stack trace.
            String message = record.getMessage() + "\n";
            Throwable throwable = record.getThrown();

            if (throwable != null) {
                message += Log.getStackTraceString(throwable);
            }
            Log.println(level, TAG, message);
        }

        @Override
        public void flush() {
            //no need to flush
        }

        @Override
        public void close() {
            //don't close
        }
    }
}
