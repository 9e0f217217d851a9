/*
 * Routes calls on one untyped target: kind picks the branch in apply and get, while the double and
 * listener methods ignore kind.
 */
package consent.sync

import android.content.Context
import androidx.compose.ui.graphics.colorspace.DoubleFunction
import androidx.compose.ui.graphics.colorspace.Rgb
import androidx.compose.ui.graphics.colorspace.TransferParameters
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.SimpleBasePlayer
import com.google.android.exoplayer2.util.ListenerSet
import functions.Mapper
import io.bidmachine.BuildInfo
import io.bidmachine.protobuf.rendering.Rendering
import mapping.StateMapper
import suppliers.ValueSupplier

class DelegatingAdapter(
    @JvmField val target: Any,
    @JvmField val kind: Int
) : Mapper, DoubleFunction, ListenerSet.Event<Player.Listener>, ValueSupplier {
    /**
     * Kind 0 maps through SyncRequestMapper; every other kind, including 3, goes to StateMapper.
     */
    override fun apply(o: Any): Any? {
        return when (kind) {
            0 -> (target as SyncRequestMapper).invoke(o)
            else -> (target as StateMapper).invoke(o)
        }
    }

    /**
     * Kind 3 reads from a Context; any other kind treats target as an anchor and returns a
     * message, so kind 1 gives "Unsupported SourceAnchor - " followed by the anchor's string form.
     */
    override fun get(): Any? {
        return when (kind) {
            3 -> BuildInfo.a(target as Context)
            else -> "Unsupported SourceAnchor - " + (target as Rendering.Phase.ViewComponent.Layout.Constraint.Anchor)
        }
    }

    override fun invoke(double: Double): Double {
        return Rgb.Companion.d(target as TransferParameters, double)
    }

    override fun invoke(listener: Player.Listener) {
        SimpleBasePlayer.A(target as SimpleBasePlayer.State, listener)
    }
}
