/*
 * Kind 0 only casts a DataState and returns Unit without using it. Any other kind sets the content
 * description and test tag for a rewarded countdown timer, so tests and accessibility services can
 * find it.
 */
package consent.sync

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.testTag
import easyconsent.DataState

class CountdownSemanticsApplier(@JvmField val kind: Int) : Function1<Any?, Any> {
    override fun invoke(p1: Any?): Any = when (kind) {
        0 -> {
            p1 as DataState
            Unit
        }
        else -> {
            val receiver = p1 as SemanticsPropertyReceiver
            receiver.contentDescription = "rewarded_countdown_timer"
            receiver.testTag = "rewarded_countdown_timer"
            Unit
        }
    }
}
