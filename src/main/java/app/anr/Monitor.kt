/*
 * Start and stop contract that MainThreadMonitor implements.
 */
package app.anr

internal interface Monitor {
    fun start()
    fun stop()
}
