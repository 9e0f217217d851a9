package app.anr

/**
 * Runs [AnrKiller.startMonitoringInternal] as a suspend action
 */
internal class StartMonitoringAction(private val anrKiller: AnrKiller) {

    /**
     * Suspends until the start attempt ends, including any DEFERRED trigger wait.
     */
    suspend operator fun invoke() {
        anrKiller.startMonitoringInternal()
    }
}
