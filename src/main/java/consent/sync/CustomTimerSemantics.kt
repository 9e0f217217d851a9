/*
 * Kind 0 yields true when a pair's ads-partner state is not UNKNOWN. Any other kind tags a
 * semantics node as the custom countdown timer text.
 */
package consent.sync

import adspartner.AdsPartnerState
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.testTag

class CustomTimerSemantics(@JvmField val kind: Int) : Function1<Any?, Any> {
    override fun invoke(p1: Any?): Any = when (kind) {
        0 -> {
            // A null first item is not equal to UNKNOWN, so it passes the test.
            val pair = p1 as Pair<*, *>
            (pair.first as AdsPartnerState?) != AdsPartnerState.UNKNOWN
        }
        else -> {
            val receiver = p1 as SemanticsPropertyReceiver
            receiver.contentDescription = "custom_countdown_timer_text"
            receiver.testTag = "custom_countdown_timer_text"
            Unit
        }
    }
}
