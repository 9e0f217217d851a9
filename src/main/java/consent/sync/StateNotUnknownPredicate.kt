/*
 * Returns true for any CCPA state other than UNKNOWN.
 */
package consent.sync

import aa.UserConsentState as CcpaState

class StateNotUnknownPredicate : Function1<CcpaState, Boolean> {
    override fun invoke(state: CcpaState): Boolean {
        return state != CcpaState.UNKNOWN
    }
}
