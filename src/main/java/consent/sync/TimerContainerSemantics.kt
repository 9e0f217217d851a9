package consent.sync

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.testTag
import optin.OptInState

/**
 * With kind 0, checks that an opt-in state is known.
 *
 * Otherwise adds the following semantics properties to the timer container:
 * * Content Description
 * * Test Tag
 */
class TimerContainerSemantics(
    @JvmField val kind: Int
) : Function1<Any?, Any?> {
    override fun invoke(o: Any?): Any? {
        // Kind 0 returns a Boolean and other kinds return Unit. Callers casting to Boolean need
        // kind 0.
        return when (kind) {
            0 -> {
                val state = o as OptInState
                // True for every opt-in state except UNKNOWN.
                state != OptInState.UNKNOWN
            }
            else -> {
                // o must be a SemanticsPropertyReceiver, and both properties get the same string.
                val receiver = o as SemanticsPropertyReceiver
                receiver.contentDescription = "timer_container"
                receiver.testTag = "timer_container"
                Unit
            }
        }
    }
}
