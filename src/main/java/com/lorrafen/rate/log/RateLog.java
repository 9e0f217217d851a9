/*
 * Static facade whose v, d, i, w and e calls map to the java.util.logging levels FINE, CONFIG,
 * INFO, WARNING and SEVERE on one Logger. LogHandler turns those levels back into logcat
 * priorities. The static block wires the handler before any call can run and leaves all filtering
 * to the handler's level. The varargs overloads format with String.format in Locale.ENGLISH before
 * logging.
 */
package com.lorrafen.rate.log;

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
 * Bridges java.util.logging records under "com.lorrafen.rate" to logcat with tag RateModule.
 * Nothing is printed until setLogLevel enables the handler.
 */
public class RateLog {

    private static final String TAG = "RateModule";
    private static final String LOGGER_NAMESPACE = "com.lorrafen.rate";
    private static final Logger LOGGER = Logger.getLogger(LOGGER_NAMESPACE);
    private static final LogHandler LOG_HANDLER = new LogHandler();

    // Initialize logger
    static {
        // Keeps records away from the handlers of parent loggers, so LOG_HANDLER is their only
        // output.
        LOGGER.setUseParentHandlers(false); // don't pass records to parent handlers
        // Lets every record through the logger, so the handler level set by setLogLevel is the
        // sole filter.
        LOGGER.setLevel(Level.ALL);
        LOG_HANDLER.setLevel(Level.OFF); // disable logger by default
        LogManager.getLogManager().addLogger(LOGGER);
        addHandler(LOGGER, LOG_HANDLER);
    }

    private RateLog() {
    }

    /**
     * For example, Level.INFO lets i, w and e through but drops v (FINE) and d (CONFIG); Level.OFF
     * silences everything again.
     */
    public static void setLogLevel(Level loggingLevel) {
        LOG_HANDLER.setLevel(loggingLevel);
    }


    private static void log(Level level, String msg) {
        LOGGER.log(level, msg);
    }

    private static void log(Level level, String msg, Throwable thr) {
        LOGGER.log(level, msg, thr);
    }

    /**
     * Formatting happens here even while the handler is OFF, because the logger level is ALL. A
     * bad format string throws from String.format at the call site.
     */
    private static void log(Level level, String msg, Object... args) {
        log(level, String.format(Locale.ENGLISH, msg, args));
    }

    /**
     * A call with no arguments resolves to this single-String overload, so a '%' in such a message
     * is never interpreted.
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
     * Java picks this overload over the varargs one for a Throwable argument, so the stack trace
     * reaches the record instead of becoming a format argument.
     */
    public static void w(String msg, Throwable thr) {
        log(Level.WARNING, msg, thr);
    }

    public static void e(String msg) {
        log(Level.SEVERE, msg);
    }

    public static void e(String msg, Object... args) {
        log(Level.SEVERE, msg, args);
    }

    public static void e(String msg, Throwable thr) {
        log(Level.SEVERE, msg, thr);
    }

    /**
     * Skips adding when an equal handler is already attached, so no record is printed twice by it.
     */
    private static void addHandler(@NonNull Logger logger, @NonNull Handler handler) {
        final Handler[] handlers = logger.getHandlers();
        for (Handler h : handlers) {
            if (h.equals(handler)) {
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

            // Levels missing from LEVEL_TO_LOG, such as custom levels, fall back to VERBOSE.
            int acPriority = LEVEL_TO_LOG.containsKey(record.getLevel()) ? LEVEL_TO_LOG.get(record.getLevel()) : Log.VERBOSE;
            // getMessage is the raw text; the trailing newline separates it from an appended stack
            // trace.
            String msg = record.getMessage() + '\n';

            Throwable th = record.getThrown();
            if (th != null) {
                msg += Log.getStackTraceString(th);
            }

            Log.println(acPriority, TAG, msg);
        }

        @Override
        public void flush() {
        }

        @Override
        public void close() {
        }
    }
}
