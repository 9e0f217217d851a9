/*
 * Kind 0 casts a pair and returns Unit without using it. Any other kind passes an offset to a drag
 * gesture helper.
 */
package consent.sync

import androidx.compose.foundation.gestures.Draggable2DKt
import androidx.compose.ui.geometry.Offset

class OffsetFunction(@JvmField val kind: Int) : Function1<Any?, Any?> {
    override fun invoke(p1: Any?): Any? = when (kind) {
        0 -> {
            p1 as Pair<*, *>
            Unit
        }
        else -> Draggable2DKt.a(p1 as Offset)
    }
}
