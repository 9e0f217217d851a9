/*
 * Routes Unity-side log calls through a java.util.logging Logger into logcat under a fixed tag.
 * The static v, d, i, w and e methods choose a level and pass the message on; the handler turns
 * that level into a logcat priority and prints the message with any stack trace. The logger
 * accepts every level, so the handler's threshold alone decides output: it starts at OFF, printing
 * nothing until setLogLevel lowers it.
 */
package com.lorrafen.unity;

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

public class UnityLog {
    private static final String TAG = "UnityModule";
    private static final String LOGGER_NAMESPACE = "com.lorrafen.unity";
    private static final Logger LOGGER;
    private static final LogHandler LOG_HANDLER;

    static {
        LOGGER = Logger.getLogger(LOGGER_NAMESPACE);
        // Keeps records away from parent loggers' handlers, which could otherwise print each one
        // again.
        LOGGER.setUseParentHandlers(false);
        LOGGER.setLevel(Level.ALL);

        LOG_HANDLER = new LogHandler();
        LOG_HANDLER.setLevel(Level.OFF);

        LogManager.getLogManager().addLogger(LOGGER);

        addHandler(LOGGER, LOG_HANDLER);
    }

    /**
     * Lower levels print more: Level.FINE lets every method through, Level.SEVERE only e.
     */
    public static void setLogLevel(Level logLevel) {
        LOG_HANDLER.setLevel(logLevel);
    }

    /**
     * Answers from the handler threshold alone; e.g. threshold INFO (800) against WARNING (900)
     * gives true, against FINE (500) false, and while the threshold is OFF every standard level
     * gives false.
     */
    public static boolean isLoggable(Level level) {
        return LOG_HANDLER.getLevel().intValue() <= level.intValue();
    }

    private UnityLog() {
    }

    private static void log(Level level, String msg) {
        LOGGER.log(level, msg);
    }

    private static void log(Level level, String msg, Throwable thrown) {
        LOGGER.log(level, msg, thrown);
    }

    /**
     * Formats with Locale.ENGLISH so output doesn't vary with device locale; this happens before
     * the level is checked.
     */
    private static void log(Level level, String msg, Object... args) {
        log(level, String.format(Locale.ENGLISH, msg, args));
    }

    /**
     * A bare message binds here and skips String.format, so a '%' in it is printed literally.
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
     * Skips the add when an equal handler is already present, avoiding duplicate output.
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

            // Unmapped levels fall back to VERBOSE; e.g. WARNING from w() becomes Log.WARN, FINEST
            // becomes VERBOSE.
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
