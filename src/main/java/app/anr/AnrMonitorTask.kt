/*
 * Runs one check of the loop driven by AnrKiller: it posts the heartbeat to the main looper, waits
 * up to 500 ms for it, then either kills the process or schedules the next check on the monitor
 * thread.
 */
package app.anr

import java.util.logging.Level
import kotlin.concurrent.withLock
import logging.Loggers

internal class AnrMonitorTask(private val anrKiller: AnrKiller) : Runnable {

    override fun run() {
        anrKiller.lock.withLock {
            val delay: Long
            synchronized(anrKiller.heartbeat) {
                with(anrKiller.heartbeatHandler) {
                    post(anrKiller.heartbeat)
                    val start = System.currentTimeMillis()

                    // Wait up to 500 ms; the heartbeat wakes this thread early
                    (anrKiller.heartbeat as Object).wait(500)
                    delay = System.currentTimeMillis() - start
                }
            }

            // Uses the heartbeat timestamp, so a heartbeat that never runs keeps this value
            // growing across checks.
            if (anrKiller.blockedMillis() >= anrKiller.configProvider().killThresholdMillis) {

                // Stop monitoring before killing the process
                anrKiller.stopWatching()
                anrKiller.killAfterAnr()

            } else {

                if (Loggers.logger.isLoggable) {
                    Loggers.logger.logger.log(
                        Level.CONFIG,
                        "[AnrKiller] Main thread response [${anrKiller.blockedMillis()}ms]"
                    )
                }

                // Check often for slow calls
                with(anrKiller.monitorHandler) {
                    // Keeps checks roughly 500 ms apart with a 100 ms floor: a heartbeat answered
                    // after 40 ms gives 460 ms, and a full 500 ms wait gives 100 ms.
                    postDelayed(this@AnrMonitorTask, maxOf(100, 500 - delay))
                }
            }
        }
    }
}
