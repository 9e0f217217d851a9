/*
 * Kind 0 maps a Unit trigger to a pair of the ads-partner consent state and its partner list info,
 * read fresh from the sync manager on each call. Any other kind forwards a pointer input change,
 * together with the drag observer target, to a text selection gesture helper.
 */
package consent.sync

import androidx.compose.foundation.text.TextDragObserver
import androidx.compose.foundation.text.selection.SelectionGesturesKt
import androidx.compose.ui.input.pointer.PointerInputChange

class ConsentStatePairer(@JvmField val target: Any?, @JvmField val kind: Int) : Function1<Any?, Any?> {
    override fun invoke(o: Any?): Any? = when (kind) {
        0 -> {
            val component = target as ConsentSyncManager
            o as Unit
            val consentData = component.consentData
            val state = consentData.adsPartnerConsent.state
            val info = consentData.adsPartnerConsent.partnerListStateInfo()
            Pair(state, info)
        }
        else -> SelectionGesturesKt.b(target as TextDragObserver, o as PointerInputChange)
    }
}
