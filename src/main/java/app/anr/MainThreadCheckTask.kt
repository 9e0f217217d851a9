/*
 * Runs the same check cycle as AnrMonitorTask for a MainThreadMonitor, but hands the blocked time
 * to onMainThreadResponse instead of deciding anything itself, then reschedules itself.
 */
package app.anr

import android.os.SystemClock
import kotlin.concurrent.withLock

internal class MainThreadCheckTask(private val monitor: MainThreadMonitor) : Runnable {

    override fun run() {
        monitor.lock.withLock {
            val delay: Long
            synchronized(monitor.heartbeat) {
                with(monitor.workerHandler) {

                    // workerHandler is bound to the main looper, so this sends the heartbeat to
                    // the main thread.
                    post(monitor.heartbeat)
                    val start = System.currentTimeMillis()

                    // Wait up to 500 ms; the heartbeat wakes this thread early
                    (monitor.heartbeat as Object).wait(500)
                    delay = System.currentTimeMillis() - start
                }
            }

            val blockedMillis = SystemClock.uptimeMillis() - monitor.heartbeat.lastBeat.get()

            // Called while the lock is held, so a stop waits until the subclass callback returns.
            monitor.onMainThreadResponse(blockedMillis)

            // Check often for slow calls
            monitor.mainHandler.postDelayed(
                this@MainThreadCheckTask,
                maxOf(100, 500 - delay)
            )
        }
    }
}
