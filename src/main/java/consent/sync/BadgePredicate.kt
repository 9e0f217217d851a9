/*
 * Picks one of two unrelated behaviours by kind. Kind 0 tests a consent pair, and any other kind
 * tags a Compose semantics node as the ad badge.
 */
package consent.sync

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.testTag
import privacy.PrivacyState

class BadgePredicate(@JvmField val kind: Int) : Function1<Any?, Any> {
    override fun invoke(p1: Any?): Any = when (kind) {
        0 -> {
            // Kind 0 yields true when the first item is not UNKNOWN. A null first item is also not
            // equal to UNKNOWN, so it yields true as well.
            val pair = p1 as Pair<*, *>
            (pair.first as PrivacyState?) != PrivacyState.UNKNOWN
        }
        else -> {
            val receiver = p1 as SemanticsPropertyReceiver
            receiver.contentDescription = "Ad Badge"
            receiver.testTag = "Ad Badge"
            Unit
        }
    }
}
