/*
 * Ignores its Unit input and returns the current state of the manager's opt-in consent.
 */
package consent.sync

import optin.OptInState

class PlayerStateMapper(
    private val settings: ConsentSyncManager
) : (Unit) -> OptInState {

    override fun invoke(p1: Unit): OptInState {
        return settings.consentData.optInConsent.getState()
    }
}
