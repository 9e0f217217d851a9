/*
 * Kind 0 casts a Region and returns Unit without using it. Any other kind passes the input to an
 * anchored-drag state helper.
 */
package consent.sync

import androidx.compose.foundation.gestures.AnchoredDraggableState
import region.Region

class StateFunction(@JvmField val kind: Int) : Function1<Any?, Any?> {
    override fun invoke(p1: Any?): Any? = when (kind) {
        0 -> {
            p1 as Region
            Unit
        }
        else -> AnchoredDraggableState.c(p1)
    }
}
