/*
 * Adapts one untyped source to five interfaces, each method casting it to a different type. The
 * mapper path yields a pair, get builds a gradient type error message, the double path goes
 * through an Rgb helper, test runs a CustomTimerSemantics, and the player event goes to a static
 * SimpleBasePlayer helper.
 */
package consent.sync

import androidx.compose.ui.graphics.colorspace.DoubleFunction
import androidx.compose.ui.graphics.colorspace.Rgb
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.SimpleBasePlayer
import com.google.android.exoplayer2.util.ListenerSet
import vendorlist.VendorListPairMapper

class MultiAdapter2(@JvmField val source: Any?) :
    l30.g_2<Any>,
    DoubleFunction,
    ListenerSet.Event<Player.Listener>,
    l30.f<Any, Any>,
    b20.b_2<Any> {
    override fun apply(p0: Any): Any = (source as VendorListPairMapper).invoke(p0) as Pair<*, *>
    override fun get(): Any {
        val type = source as String
        return "Incorrect gradient type parameter - " + type
    }
    override fun invoke(p1: Double): Double = Rgb.h(source as Function1<Double, Double>, p1)
    /**
     * With a kind-0 CustomTimerSemantics, this is true for a pair whose ads-partner state is not
     * UNKNOWN.
     */
    override fun test(p0: Any): Boolean = (source as CustomTimerSemantics).invoke(p0) as Boolean
    override fun invoke(listener: Player.Listener) {
        SimpleBasePlayer.u(source as SimpleBasePlayer.State, listener)
    }
}
