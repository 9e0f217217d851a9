/*
 * Sends this module's log calls through a java.util.logging Logger to Android logcat under one
 * tag. Each short static method picks a level and hands the message to the logger, whose handler
 * maps that level to a logcat priority and prints the text plus any stack trace. The logger passes
 * every level, so output depends only on the handler's level, which starts at OFF and stays silent
 * until setLogLevel is called.
 */
package com.lorrafen.stability.log;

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

public class StabilityLog {
    private static final String TAG = "StabilityModule";
    private static final String LOGGER_NAMESPACE = "com.lorrafen.stability";
    private static final Logger LOGGER;
    private static final LogHandler LOG_HANDLER;

    static {
        LOGGER = Logger.getLogger(LOGGER_NAMESPACE);
        // Without this, records would also go to parent loggers' handlers and could be printed
        // twice.
        LOGGER.setUseParentHandlers(false);
        LOGGER.setLevel(Level.ALL);

        LOG_HANDLER = new LogHandler();
        LOG_HANDLER.setLevel(Level.OFF);

        LogManager.getLogManager().addLogger(LOGGER);

        addHandler(LOGGER, LOG_HANDLER);
    }

    private StabilityLog() {
    }

    /**
     * Sets the handler threshold; e.g. Level.INFO lets i, w and e through but drops v (FINE) and d
     * (CONFIG).
     */
    public static void setLogLevel(Level logLevel) {
        LOG_HANDLER.setLevel(logLevel);
    }

    private static void log(Level level, String msg) {
        LOGGER.log(level, msg);
    }

    private static void log(Level level, String msg, Throwable thrown) {
        LOGGER.log(level, msg, thrown);
    }

    /**
     * Locale.ENGLISH keeps digits and separators the same on every device; formatting runs before
     * any level check, so it costs time even while output is OFF.
     */
    private static void log(Level level, String msg, Object... args) {
        log(level, String.format(Locale.ENGLISH, msg, args));
    }

    /**
     * Calls with only a message bind to this overload, so a '%' in the text is printed as is
     * rather than parsed as a format.
     */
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

    /**
     * A Throwable second argument binds here instead of the varargs overload, so the trace is
     * attached rather than formatted.
     */
    public static void w(String msg, Throwable thrown) {
        log(Level.WARNING, msg, thrown);
    }

    public static void e(String msg) {
        log(Level.SEVERE, msg);
    }

    public static void e(String msg, Object... args) {
        log(Level.SEVERE, msg, args);
    }

    public static void e(String msg, Throwable thrown) {
        log(Level.SEVERE, msg, thrown);
    }

    /**
     * Adds the handler only if an equal one isn't already registered, so a record is not printed
     * once per copy.
     */
    private static void addHandler(@NonNull Logger logger, @NonNull Handler handler) {
        for (Handler logHandler : logger.getHandlers()) {
            if (logHandler.equals(handler)) {
                return;
            }
        }

        logger.addHandler(handler);
    }

    private static final class LogHandler extends Handler {
        private static final Map<Level, Integer> LEVEL_TO_LOG;

        static {
            LEVEL_TO_LOG = new HashMap<Level, Integer>(7);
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
            if (!isLoggable(record)) {
                return;
            }

            // Levels outside the map, such as a custom Level, print as VERBOSE; e.g. CONFIG from
            // d() prints at DEBUG.
            int level = LEVEL_TO_LOG.containsKey(record.getLevel()) ? LEVEL_TO_LOG.get(record.getLevel()) : Log.VERBOSE;
            String result = record.getMessage() + "\n";

            Throwable throwable = record.getThrown();
            if (throwable != null) {
                result += Log.getStackTraceString(throwable);
            }

            Log.println(level, TAG, result);
        }

        @Override
        public void close() {
        }

        @Override
        public void flush() {
        }
    }
}
