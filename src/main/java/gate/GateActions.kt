/*
 * Reads a gate's action from its sealed state: an action state gives its action, a default state
 * gives its optional action or BASIC when that is null, and isBlocked and isNpa test for BLOCKED
 * and NPA.
 */
package gate

val GateConfig.action: GateAction
    get() = when (val currentState = state) {
        is GateConfig.GateState.GateStateAction -> currentState.action
        is GateConfig.GateState.GateStateDefault -> currentState.action ?: GateAction.BASIC
    }

fun GateConfig.GateState.matchesAction(action: GateAction): Boolean {
    return when (this) {
        is GateConfig.GateState.GateStateAction -> {
            this.action == action
        }
        is GateConfig.GateState.GateStateDefault -> {
            // This compares the raw stored action, so a default state holding null does not match
            // BASIC, even though action reports BASIC for it.
            this.action == action
        }
    }
}

val GateConfig.GateState.isBlocked: Boolean
    get() = matchesAction(GateAction.BLOCKED)

val GateConfig.GateState.isNpa: Boolean
    get() = matchesAction(GateAction.NPA)
