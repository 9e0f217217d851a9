package consent.sync

import consentlog.AppLogs.consentLogger as ConsentLog
import java.util.logging.Level

/**
 * The onEach body of [com.lorrafen.consent2.sync.SyncManagerImpl.shouldSyncOnSessionStartObservable]
 * (`SyncManagerImpl$shouldSyncOnSessionStartObservable$2` in SyncManager.kt): each session start
 * that [SyncFilteredFlow] lets through, with a sync required.
 */
class SessionStartSyncCoroutine : suspend (Int) -> Unit {

    /**
     * Never suspends. It logs at CONFIG level and completes with Unit.
     */
    override suspend fun invoke(state: Int) {
        if (ConsentLog.isEnabled) {
            ConsentLog.logger.log(Level.CONFIG, "[Sync] sync on session started required detected")
        }
    }
}
