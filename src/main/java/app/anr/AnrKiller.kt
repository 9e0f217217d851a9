/*
 * Watches the main thread from a background HandlerThread and kills the app process once the main
 * thread has been unresponsive for too long. startMonitoringInternal checks the config, the stored
 * daily kill count and, in DEFERRED mode, a startup trigger, then posts an AnrMonitorTask to
 * monitorHandler. That task posts AnrHeartbeat to the main looper on each check and compares
 * blockedMillis with the threshold. At the threshold it calls stopWatching, then killAfterAnr,
 * which records the event if the daily limit allows, may relaunch the launcher activity, and ends
 * the process.
 */
package app.anr

import android.content.Context
import android.content.Intent
import android.os.Handler
import android.os.HandlerThread
import android.os.Looper
import android.os.Process
import android.os.SystemClock
import logging.Loggers
import storage.EventStorage
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Job
import config.AnrConfig
import java.io.Closeable
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicLong
import java.util.concurrent.locks.ReentrantLock
import java.util.logging.Level

internal class AnrKiller(
    private val context: Context,
    internal val configProvider: () -> AnrConfig,
    private val dailyEventStore: EventStorage
) : Closeable {

    // Work on a background thread instead of the system's ANR-prone Main Thread
    private val monitorThread: HandlerThread by lazy { HandlerThread("AnrKiller").apply { start() } }
    /**
     * Created lazily, so the first access starts the background thread; AnrMonitorTask runs and
     * reschedules itself on this handler.
     */
    internal val monitorHandler by lazy { Handler(monitorThread.looper) }

    // The handler binds specifically to the Main Looper for passive heartbeats
    internal val heartbeatHandler by lazy { Handler(Looper.getMainLooper()) }

    /**
     * The same instance is posted to the main looper and is also the monitor object that
     * AnrMonitorTask waits on.
     */
    internal val heartbeat = AnrHeartbeat()
    /**
     * Held by AnrMonitorTask for a whole check and by stopWatching while it removes callbacks, so
     * a stop cannot interleave with a check; being reentrant lets the task call stopWatching while
     * still holding it.
     */
    internal val lock = ReentrantLock()
    /**
     * The compare-and-set calls on this flag keep a second start from posting a second task, and
     * let only one caller do the stop cleanup.
     */
    private val running = AtomicBoolean(false)
    private val monitorTask by lazy { AnrMonitorTask(this) }

    /**
     * Awaited before watching starts in DEFERRED mode; null if not provided
     */
    @Volatile
    internal var startupTrigger: Deferred<*>? = null

    internal var monitorJob: Job? = null

    override fun close() {
        monitorThread.quitSafely()
    }

    /**
     * Passive heartbeat run on the main thread
     */
    internal inner class AnrHeartbeat : Runnable {

        /**
         * Starts at construction time, and startMonitoringInternal resets it right before the
         * first check is posted.
         */
        val lastBeat = AtomicLong(SystemClock.uptimeMillis())

        /**
         * The lock for this method is the heartbeat object itself, so it runs only after the
         * monitor thread's wait has released that monitor; notifyAll then wakes that thread early.
         */
        @Synchronized
        override fun run() {
            lastBeat.set(SystemClock.uptimeMillis())
            (this as Object).notifyAll()
        }
    }

    /**
     * Returns true and stores count plus one only while the stored count is below dailyLimit: with
     * a limit of 3, a count of 2 becomes 3 and returns true, while a count of 3 is left as is and
     * returns false.
     */
    private fun incrementDailyCounter(): Boolean {

        val count = dailyEventStore.anrKillDailyEvents
        val shouldReport = (count < configProvider().dailyLimit)

        if (shouldReport) {
            dailyEventStore.anrKillDailyEvents = dailyEventStore.anrKillDailyEvents + 1
            if (Loggers.logger.isLoggable) {
                Loggers.logger.logger.log(
                    Level.FINE,
                    "[AnrKiller] anrKillDailyEvents incremented [${dailyEventStore.anrKillDailyEvents}]"
                )
            }

            return true
        } else {
            return false
        }
    }

    /**
     * Restarts the launcher activity task, if enabled in config
     */
    private fun restartActivity() {

        if (configProvider().restartActivity) {

            if (Loggers.logger.isLoggable) {
                Loggers.logger.logger.log(
                    Level.INFO,
                    "[AnrKiller] restartActivity()"
                )
            }

            // makeRestartActivityTask clears the existing task and starts the launcher component
            // as its new root; without a launch intent nothing is started.
            context.packageManager.getLaunchIntentForPackage(context.packageName)?.component?.let {
                context.startActivity(Intent.makeRestartActivityTask(it))
            }
        } else {
            if (Loggers.logger.isLoggable) {
                Loggers.logger.logger.log(
                    Level.INFO,
                    "[AnrKiller] restartActivity skipped by config"
                )
            }
        }
    }

    /**
     * Milliseconds since the main thread last ran a heartbeat, on the uptime clock: a last beat at
     * 10,000 and a current uptime of 15,500 give 5,500.
     */
    internal fun blockedMillis() = SystemClock.uptimeMillis() - heartbeat.lastBeat.get()

    /**
     * The block function for the [AnrMonitorTask] which actually destroys this application
     */
    internal fun killAfterAnr() {

        if (Loggers.logger.isLoggable) {
            Loggers.logger.logger.log(
                Level.SEVERE,
                "[AnrKiller]==============Process kill threshold reached [${blockedMillis()}ms]==============="
            )
        }

        // A failed or exhausted counter only logs; the finally block still relaunches and kills,
        // so the kill does not depend on the count being stored.
        try {
            if (!incrementDailyCounter()) {
                if (Loggers.logger.isLoggable) {
                    Loggers.logger.logger.log(
                        Level.INFO,
                        "[AnrKiller] Daily limit reached"
                    )
                }
            }
        } catch (e: Exception) {
            if (Loggers.logger.isLoggable) {
                Loggers.logger.logger.log(
                    Level.SEVERE,
                    "[AnrKiller] incrementDailyCounter failure ${e::class.java.simpleName} [${blockedMillis()}ms]"
                )
            }
        } finally {
            // Relaunch the app's launcher activity before the process dies
            restartActivity()

            // Hard exit
            if (Loggers.logger.isLoggable) {
                Loggers.logger.logger.log(
                    Level.INFO,
                    "[AnrKiller] Hard Kill Process [${blockedMillis()}ms]"
                )
            }

            // THIS MUST STILL END THE PROCESS
            Process.killProcess(Process.myPid())
        }
    }

    /**
     * Returns without starting when disabled, when the stored count has reached dailyLimit (three
     * stored kills with a limit of 3), or in DEFERRED mode with no trigger set.
     */
    internal suspend fun startMonitoringInternal() {

        if (!configProvider().enabled) {

            if (Loggers.logger.isLoggable) {
                Loggers.logger.logger.log(
                    Level.FINE,
                    "[AnrKiller] Disabled by config"
                )
            }
        } else {

            if (dailyEventStore.anrKillDailyEvents >= configProvider().dailyLimit) {

                if (Loggers.logger.isLoggable) {
                    Loggers.logger.logger.log(
                        Level.FINE,
                        "[AnrKiller] Disabled by daily limit"
                    )
                }
            } else {

                if (Loggers.logger.isLoggable) {
                    Loggers.logger.logger.log(
                        Level.FINE,
                        "[AnrKiller] try to start..."
                    )
                }

                // Wait for the startup trigger only in DEFERRED mode
                if (configProvider().startMode == StartMode.DEFERRED) {

                    if (Loggers.logger.isLoggable) {
                        Loggers.logger.logger.log(
                            Level.FINE,
                            "[AnrKiller] mode DEFERRED await trigger..."
                        )
                    }

                    // Start monitoring only after the trigger completes; without a trigger, do not start.
                    val trigger = startupTrigger
                    // The volatile field is read once into a local so the null check and the await
                    // see the same value.
                    if (trigger != null) {
                        trigger.await()
                    } else {
                        if (Loggers.logger.isLoggable) {
                            Loggers.logger.logger.log(
                                Level.FINE,
                                "[AnrKiller] StartupTrigger not provided"
                            )
                        }

                        return
                    }
                }

                if (running.compareAndSet(false, true)) {

                    if (Loggers.logger.isLoggable) {
                        Loggers.logger.logger.log(
                            Level.INFO,
                            "[AnrKiller] Start watching"
                        )
                    }

                    // Bridge the gap so startup delay isn't counted as an ANR
                    heartbeat.lastBeat.set(SystemClock.uptimeMillis())
                    with(monitorHandler) {
                        post(monitorTask)
                    }

                } else {
                    if (Loggers.logger.isLoggable) {
                        Loggers.logger.logger.log(
                            Level.FINE,
                            "[AnrKiller] Already running"
                        )
                    }
                }
            }
        }
    }

    internal fun stopWatching() {
        if (running.compareAndSet(true, false)) {
            lock.lock()
            try {
                with(monitorHandler) {
                    // Passing null removes every pending message on the monitor thread, including
                    // the rescheduled AnrMonitorTask, which ends the check loop.
                    removeCallbacksAndMessages(null)
                }
                with(heartbeatHandler) {
                    removeCallbacks(heartbeat)
                }

                if (Loggers.logger.isLoggable) {
                    Loggers.logger.logger.log(
                        Level.INFO,
                        "[AnrKiller] Stop watching"
                    )
                }
            } finally {
                lock.unlock()
            }
        }
    }
}
