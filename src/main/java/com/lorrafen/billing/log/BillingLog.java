/*
 * Routes the library's log calls through a java.util.logging logger named com.lorrafen.billing
 * into Android logcat under the tag BillingModule. The logger accepts every level, so the level of
 * the one attached handler is the only filter, and it starts at OFF, so nothing is printed until
 * setLogLevel is called. Each v, d, i, w and e method picks a logging Level, which the handler
 * maps back to a logcat priority.
 */
package com.lorrafen.billing.log;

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

public class BillingLog {

    private static final String TAG = "BillingModule";
    private static final String LOGGER_NAMESPACE = "com.lorrafen.billing";

    private static final Logger LOGGER = Logger.getLogger(LOGGER_NAMESPACE);
    private static final LogHandler LOG_HANDLER = new LogHandler();

    static {
        // Keeps records from also reaching the parent loggers' handlers, so the level set on
        // LOG_HANDLER is the only gate.
        LOGGER.setUseParentHandlers(false);
        LOGGER.setLevel(Level.ALL);

        LOG_HANDLER.setLevel(Level.OFF);

        LogManager.getLogManager().addLogger(LOGGER);
        addHandler(LOGGER, LOG_HANDLER);
    }

    private BillingLog() {
        //No instance
    }

    /**
     * For example, Level.INFO lets i, w and e through and drops v (FINE) and d (CONFIG); Level.ALL
     * prints everything.
     */
    public static void setLogLevel(Level level) {
        LOG_HANDLER.setLevel(level);
    }

    private static void log(Level level, String msg) {
        LOGGER.log(level, msg);
    }

    private static void log(Level level, String msg, Throwable t) {
        LOGGER.log(level, msg, t);
    }

    /**
     * Formats eagerly with Locale.ENGLISH, even when the handler will drop the record; a pattern
     * that does not match its arguments throws from String.format.
     */
    private static void log(Level level, String msg, Object... args) {
        msg = String.format(Locale.ENGLISH, msg, args);
        log(level, msg);
    }

    public static void v(@NonNull String msg) {
        log(Level.FINE, msg);
    }

    public static void v(@NonNull String msg, Object... args) {
        log(Level.FINE, msg, args);
    }

    public static void d(@NonNull String msg) {
        log(Level.CONFIG, msg);
    }

    public static void d(@NonNull String msg, Object... args) {
        log(Level.CONFIG, msg, args);
    }

    public static void i(@NonNull String msg) {
        log(Level.INFO, msg);
    }

    public static void i(@NonNull String msg, Object... args) {
        log(Level.INFO, msg, args);
    }

    public static void w(@NonNull String msg) {
        log(Level.WARNING, msg);
    }

    public static void w(@NonNull String msg, Object... args) {
        log(Level.WARNING, msg, args);
    }

    /**
     * A Throwable argument picks this overload over the varargs one, so its stack trace is
     * appended instead of it being used as a format argument.
     */
    public static void w(@NonNull String msg, Throwable t) {
        log(Level.WARNING, msg, t);
    }

    public static void e(@NonNull String msg) {
        log(Level.SEVERE, msg);
    }

    public static void e(@NonNull String msg, Object... args) {
        log(Level.SEVERE, msg, args);
    }

    public static void e(@NonNull String msg, Throwable t) {
        log(Level.SEVERE, msg, t);
    }

    /**
     * Stops the same handler instance from being attached twice.
     */
    private static void addHandler(@NonNull Logger logger, @NonNull Handler handler) {
        for (Handler h : logger.getHandlers()) {
            if (h.equals(handler)) {
                return; //already have connected handler
            }
        }

        logger.addHandler(handler);
    }

    private static final class LogHandler extends Handler {

        private static final Map<Level, Integer> LEVEL_TO_LOG = new HashMap<>(7);

        static {
            LEVEL_TO_LOG.put(Level.FINEST, android.util.Log.VERBOSE);
            LEVEL_TO_LOG.put(Level.FINER, android.util.Log.VERBOSE);
            LEVEL_TO_LOG.put(Level.FINE, android.util.Log.VERBOSE);
            LEVEL_TO_LOG.put(Level.CONFIG, android.util.Log.DEBUG);
            LEVEL_TO_LOG.put(Level.INFO, android.util.Log.INFO);
            LEVEL_TO_LOG.put(Level.WARNING, android.util.Log.WARN);
            LEVEL_TO_LOG.put(Level.SEVERE, android.util.Log.ERROR);
        }

        @Override
        public void publish(LogRecord record) {
            if (!isLoggable(record)) {
                return;
            }

            // Levels outside the seven mapped ones, such as Level.ALL or custom levels, fall back
            // to VERBOSE.
            int logKey = LEVEL_TO_LOG.containsKey(record.getLevel()) ?
                    LEVEL_TO_LOG.get(record.getLevel()) : android.util.Log.VERBOSE;

            // The message is used as given, since formatting already happened in log; a stack
            // trace, if present, follows the newline.
            String msg = record.getMessage() + "\n";

            Throwable t = record.getThrown();
            if (t != null) {
                msg += Log.getStackTraceString(t);
            }

            String logName = TAG;

            Log.println(logKey, logName, msg);
        }

        @Override
        public void flush() {
            //Do nothing
        }

        @Override
        public void close() {
            //Do nothing
        }
    }
}
