package consent.sync

import com.lorrafen.consent2.sync.SyncManagerImpl
import consentlog.AppLogs.consentLogger as ConsentLog
import java.util.logging.Level

/**
 * Handles synchronization failure by logging the error and marking a sync as required.
 *
 * @property manager The [SyncManagerImpl] instance that initiated the request.
 */
class SyncFailureLogger(
    @JvmField val manager: SyncManagerImpl
) : Function1<Throwable, Unit> {

    /**
     * Logs the error that occurred during synchronization.
     *
     * @param error The [Throwable] error that occurred.
     * @return `Unit`.
     */
    override fun invoke(error: Throwable) {
        // Log error
        if (ConsentLog.isEnabled) {
            // The message may be null and is then logged as "null".
            ConsentLog.logger.log(Level.INFO, "[Sync] sync request failed: ${error.message}")
        }
        // Set whether or not logging is on. While true, SyncFilteredFlow lets event 101 through.
        manager.settings.syncRequired().set(true)
    }
}
