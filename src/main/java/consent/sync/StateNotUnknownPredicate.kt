package consent.sync

import ccpa.CcpaState

class StateNotUnknownPredicate : Function1<CcpaState, Boolean> {
    override fun invoke(state: CcpaState): Boolean {
        // True for every state except UNKNOWN.
        return state != CcpaState.UNKNOWN
    }
}
