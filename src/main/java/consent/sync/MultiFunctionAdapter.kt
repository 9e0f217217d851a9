/*
 * Keeps one untyped target and a kind code, and each override casts the target to the type its
 * interface needs: a SyncUpdateHandler, a Double function, Tracks or xx.w_2, a PairReducer, an
 * AdRequest or an sw.k.c_2. An override whose type does not match the stored target throws
 * ClassCastException.
 */
package consent.sync

import androidx.compose.ui.graphics.colorspace.DoubleFunction
import androidx.compose.ui.graphics.colorspace.Rgb

import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.SimpleBasePlayer
import com.google.android.exoplayer2.Tracks
import com.google.android.exoplayer2.util.ListenerSet

import io.bidmachine.AdRequest
import io.bidmachine.BidMachineFetcher

import java.io.IOException

import l30.f
import b20.b_2 as ResponseCallback
import g10.h_2
import tcf.PairReducer

class MultiFunctionAdapter(
    private val target: Any?,
    private val kind: Int
) : f<Any, Unit>, DoubleFunction, ListenerSet.Event<Any?>, ResponseCallback<Any>, l30.b_2<Any, Any, Any>,
    hx.o.a_2<Any?>, h_2<Any?> {

    /**
     * Stores mediaLoadData as the target with kind 5, so invoke(Any?) later takes its non-2 branch
     * and hands that data to the listener.
     */
    constructor(
        dispatcher: mx.b_2.a_2,
        loadEventInfo: xx.t,
        mediaLoadData: xx.w_2,
        error: IOException,
        canceled: Boolean
    ) : this(mediaLoadData, 5)

    override fun apply(p0: Any): Unit {
        return (target as SyncUpdateHandler).invoke(p0)
    }

    override fun execute(p0: Any?) {
        // The target must be the inner sw.k.c_2; the call goes through its enclosing instance's
        // o_2, with p0 cast to String.
        val state = target as sw.k.c_2
        val outer = state.`this$0`
        outer.o_2.e(outer, p0 as String)
    }

    override fun invoke(p1: Double): Double {
        return Rgb.b(target as (Double) -> Double, p1)
    }

    override fun invoke(p1: Any?) {
        // Kind 2 treats the target as Tracks; any other kind, 5 included, treats it as xx.w_2 and
        // passes it to the listener p1's e.
        when (kind) {
            2 -> SimpleBasePlayer.i(target as Tracks, p1 as Player.Listener)
            else -> {
                val mediaLoadData = target as xx.w_2
                (p1 as mx.b_2).e(mediaLoadData)
            }
        }
    }

    override fun apply(p0: Any, p1: Any): Any {
        return (target as PairReducer).invoke(p0 as Pair<*, *>, p1)
    }

    override fun get(): Any {
        return BidMachineFetcher.b(target as AdRequest)
    }
}
