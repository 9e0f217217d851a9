/*
 * Logs each easy consent change at CONFIG level, including a null state, but only while the
 * consent logger is enabled.
 */
package consent.sync

import ba.ConsentState as DataState
import consentlog.AppLogs
import java.util.logging.Level

class EasyConsentLogger : Function1<DataState?, Unit> {
    override fun invoke(o: DataState?) {
        val log = AppLogs.consentLogger
        val level = Level.CONFIG
        if (log.isEnabled) {
            log.logger.log(level, "[Sync] easy consent change detected, state=$o")
        }
    }
}
