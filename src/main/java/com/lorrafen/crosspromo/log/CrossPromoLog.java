/*
 * A static logging facade that passes messages through a java.util.logging Logger to
 * android.util.Log under one fixed tag. The v, d, i, w and e methods map to FINE, CONFIG, INFO,
 * WARNING and SEVERE, and their varargs forms first format the message with String.format in an
 * English locale. The logger accepts every level and does not use parent handlers, so only the
 * handler's level decides what is printed. That level starts at OFF, so nothing appears until
 * setLogLevel is called.
 */
package com.lorrafen.crosspromo.log;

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

public class CrossPromoLog {

    private static final String TAG = "CrossPromoModule";
    private static final String LOGGER_NAMESPACE = "com.lorrafen.crosspromo";

    private static final Logger LOGGER = Logger.getLogger(LOGGER_NAMESPACE);
    private static final LogHandler LOG_HANDLER = new LogHandler();

    static {
        // Keeps records from also reaching the parent logger's handlers, so each message goes only
        // to LogHandler.
        LOGGER.setUseParentHandlers(false);
        LOGGER.setLevel(java.util.logging.Level.ALL);
        // Logging starts silent; setLogLevel is the only place that opens it.
        LOG_HANDLER.setLevel(Level.OFF);
        LogManager.getLogManager().addLogger(LOGGER);
        addHandler(LOGGER, LOG_HANDLER);
    }

    private CrossPromoLog() {
    }

    /**
     * For example, setLogLevel(Level.INFO) lets i, w and e through, while v and d (FINE and
     * CONFIG) are dropped by the handler's level check.
     */
    public static void setLogLevel(Level level) {
        LOG_HANDLER.setLevel(level);
    }

    private static void log(Level level, final String message) {
        LOGGER.log(level, message);
    }

    private static void log(Level level, final String message, final Throwable ex) {
        LOGGER.log(level, message, ex);
    }

    /**
     * The message is formatted before any level check, so this work is done even while the handler
     * is OFF. A format string that does not match its arguments throws from String.format.
     */
    private static void log(Level level, final String message, Object... args) {
        String logMessage = String.format(Locale.ENGLISH, message, args);
        log(level, logMessage);
    }

    public static void v(final String message) {
        log(Level.FINE, message);
    }

    public static void v(final String message, Object... args) {
        log(Level.FINE, message, args);
    }

    public static void d(final String message) {
        log(Level.CONFIG, message);
    }

    public static void d(final String message, Object... args) {
        log(Level.CONFIG, message, args);
    }

    public static void i(final String message) {
        log(Level.INFO, message);
    }

    public static void i(final String message, Object... args) {
        log(Level.INFO, message, args);
    }

    public static void w(final String message) {
        log(Level.WARNING, message);
    }

    public static void w(final String message, Object... args) {
        log(Level.WARNING, message, args);
    }

    public static void w(final String message, final Throwable ex) {
        log(Level.WARNING, message, ex);
    }

    public static void e(final String message) {
        log(Level.SEVERE, message);
    }

    public static void e(final String message, Object... args) {
        log(Level.SEVERE, message, args);
    }

    public static void e(final String message, final Throwable ex) {
        log(Level.SEVERE, message, ex);
    }

    /**
     * Attaches the handler only if an equal one is not already on the named logger, so the same
     * handler is never added twice.
     */
    private static void addHandler(@NonNull Logger logger, @NonNull Handler handler) {
        Handler[] handlers = logger.getHandlers();
        for (Handler h : handlers) {
            if (h.equals(handler)) {
                return;
            }
        }
        logger.addHandler(handler);
    }

    private static final class LogHandler extends Handler {

        /**
         * Translates java.util.logging levels to android.util.Log priorities; FINER and FINEST
         * fold into VERBOSE along with FINE.
         */
        private static final Map<Level, Integer> LEVEL_TO_LOG = new HashMap<>(7);

        static {
            LEVEL_TO_LOG.put(Level.SEVERE, Log.ERROR);
            LEVEL_TO_LOG.put(Level.WARNING, Log.WARN);
            LEVEL_TO_LOG.put(Level.INFO, Log.INFO);
            LEVEL_TO_LOG.put(Level.CONFIG, Log.DEBUG);
            LEVEL_TO_LOG.put(Level.FINE, Log.VERBOSE);
            LEVEL_TO_LOG.put(Level.FINER, Log.VERBOSE);
            LEVEL_TO_LOG.put(Level.FINEST, Log.VERBOSE);
        }

        @Override
        public void publish(LogRecord logRecord) {
            // Handler.isLoggable compares the record's level with the level set through
            // setLogLevel.
            if (!isLoggable(logRecord)) {
                return;
            }

            // A level that is not in the map, such as a custom Level, is printed as VERBOSE.
            int logLevel = Log.VERBOSE;
            if (LEVEL_TO_LOG.containsKey(logRecord.getLevel())) {
                logLevel = LEVEL_TO_LOG.get(logRecord.getLevel());
            }

            // The message is used raw, since the varargs methods have already formatted it. The
            // newline is always added, so a stack trace starts on its own line.
            String logMessage = logRecord.getMessage() + "\n";
            final Throwable exception = logRecord.getThrown();
            if (exception != null) {
                logMessage = logMessage + Log.getStackTraceString(exception);
            }
            Log.println(logLevel, TAG, logMessage);
        }

        /**
         * Log.println writes at once and holds no resources, so there is nothing to flush or
         * release.
         */
        @Override
        public void flush() {

        }

        @Override
        public void close() {

        }

    }
}
