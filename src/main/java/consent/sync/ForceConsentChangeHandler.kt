/*
 * Reacts to a forced consent change: it logs at CONFIG level if the consent logger is enabled,
 * then sets the update action's force-sync flag to true.
 */
package consent.sync

import logging.ConsentLog

import java.util.logging.Level

class ForceConsentChangeHandler(
    private val settings: ConsentSyncManager
) : (Unit) -> Unit {

    override fun invoke(p1: Unit): Unit {
        val logger = ConsentLog.logger
        if (logger.enabled) {
            logger.delegate.log(Level.CONFIG, "[Sync] POST_FORCE consent change detected")
        }
        with(settings) {
            updateAction.forceSyncFlag()
                .set(true)
            return Unit
        }
    }
}
