package consent.sync

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.testTag
import consentlog.ConsentLog
import java.util.logging.Level
import optin.OptInState

/**
 * With kind 0, logs an opt-in consent change.
 *
 * Otherwise adds the following semantics properties to the countdown timer text:
 * * Content Description
 * * Test Tag
 */
class OptInChangeSemantics(
    @JvmField val kind: Int
) : Function1<Any?, Any?> {

    override fun invoke(o: Any?): Any? {
        // Both kinds return Unit. When logging is disabled, kind 0 has no effect at all.
        when (kind) {
            0 -> {
                val state = o as OptInState
                if (ConsentLog.isEnabled) {
                    ConsentLog.logger.log(Level.CONFIG, "[Sync] optIn consent change detected, state=$state")
                }
            }
            else -> {
                // o must be a SemanticsPropertyReceiver. The same string is set as both content
                // description and test tag.
                val receiver = o as SemanticsPropertyReceiver
                receiver.contentDescription = "countdown_timer_text"
                receiver.testTag = "countdown_timer_text"
            }
        }
        return Unit
    }
}
