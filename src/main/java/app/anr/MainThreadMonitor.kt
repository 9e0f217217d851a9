package app.anr

import android.os.Handler
import android.os.HandlerThread
import android.os.Looper
import android.os.SystemClock
import logging.Loggers
import java.io.Closeable
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicLong
import java.util.concurrent.locks.ReentrantLock
import java.util.logging.Level
import kotlin.concurrent.withLock

/**
 * Same heartbeat scheme as AnrKiller but with no kill: each check reports the blocked time to
 * onMainThreadResponse and keeps going until stop().
 */
internal abstract class MainThreadMonitor : Monitor, Closeable {

    // Work on a background thread instead of the system's ANR-prone Main Thread
    private val monitorThread: HandlerThread by lazy { HandlerThread("MainThreadMonitor").apply { start() } }
    /**
     * Checks are posted here and run on monitorThread.
     */
    internal val mainHandler by lazy { Handler(monitorThread.looper) }

    // The handler binds specifically to the Main Looper for passive heartbeats
    internal val workerHandler by lazy { Handler(Looper.getMainLooper()) }

    internal val heartbeat = MainThreadHeartbeat()
    internal val lock = ReentrantLock()
    protected val running = AtomicBoolean(false)

    private val checkTask by lazy { MainThreadCheckTask(this) }

    override fun close() {
        monitorThread.quitSafely()
    }

    /**
     * Called after each check with the time since the last main thread heartbeat
     */
    internal abstract fun onMainThreadResponse(blockedMillis: Long)

    /**
     * Unlike start, this runs and logs even when not running. Holding lock waits out an in-flight
     * check, so its reschedule is already posted when it gets removed.
     */
    override fun stop() {
        lock.withLock {
            with(mainHandler) {
                removeCallbacksAndMessages(null)
            }

            running.set(false)

            with(workerHandler) {
                removeCallbacks(heartbeat)
            }
        }

        if(!Loggers.logger.isLoggable) {
            return
        }

        Loggers.logger.logger.log(
            Level.INFO,
            "[MainThreadMonitor] Stop watching"
        )
    }

    override fun start() {
        // Only one check chain is started, and a second start only logs.
        if (running.compareAndSet(false, true)) {

            if (Loggers.logger.isLoggable) {
                Loggers.logger.logger.log(
                    Level.INFO,
                    "[MainThreadMonitor] Start watching"
                )
            }

            // Bridge the gap so startup delay isn't counted as an ANR
            heartbeat.lastBeat.set(SystemClock.uptimeMillis())
            with(mainHandler) {
                post(checkTask)
            }

        } else {
            if(!Loggers.logger.isLoggable) {
                return
            }

            Loggers.logger.logger.log(
                Level.FINE,
                "[MainThreadMonitor] Already running"
            )
        }
    }

    /**
     * Passive heartbeat run on the main thread
     */
    internal inner class MainThreadHeartbeat : Runnable {

        val lastBeat = AtomicLong(SystemClock.uptimeMillis())

        @Synchronized
        override fun run() {
            lastBeat.set(SystemClock.uptimeMillis())
            (this as Object).notifyAll()
        }
    }
}
