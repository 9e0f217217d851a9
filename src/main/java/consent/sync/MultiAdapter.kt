/*
 * Lets one class serve as many single-method callbacks by keeping one untyped target and casting
 * it, in each override, to the type that interface needs before forwarding. Only overrides whose
 * cast matches the stored target work; any other call throws ClassCastException. The kind field is
 * read only by get: kind 2 returns the ViewConfiguration's scaled minimum fling velocity, and any
 * other kind returns BidMachineFetcher.a for an AdRequest.
 */
package consent.sync

import android.graphics.Canvas
import android.view.ViewConfiguration

import androidx.compose.ui.graphics.colorspace.DoubleFunction
import androidx.compose.ui.graphics.colorspace.Rgb
import androidx.compose.ui.graphics.colorspace.TransferParameters
import androidx.core.util.Supplier

import com.applovin.impl.u4_2
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.SimpleBasePlayer
import com.google.android.exoplayer2.util.ListenerSet
import com.google.android.material.canvas.CanvasCompat
import com.google.android.material.carousel.MaskableFrameLayout
import com.ironsource.Hf
import com.ironsource.environment.thread.`IronSourceThreadManager$d`

import io.bidmachine.AdRequest
import io.bidmachine.BidMachineFetcher

import l30.f
import optin.OptInState

class MultiAdapter(
    private val target: Any?,
    private val kind: Int
) : f<Any, OptInState>, DoubleFunction, Supplier<Any>, u4_2.b_2<Any?, Any?>, ListenerSet.Event<Any?>,
    CanvasCompat.CanvasOperation, Hf.a_2, b20.b_2<Any> {

    /**
     * The cast means p0 must be Unit; the returned state comes from the manager's opt-in consent,
     * not from p0.
     */
    override fun apply(p0: Any): OptInState {
        return (target as PlayerStateMapper).invoke(p0 as Unit)
    }

    override fun get(): Any {
        return when (kind) {
            2 -> (target as ViewConfiguration).scaledMinimumFlingVelocity
            else -> BidMachineFetcher.a(target as AdRequest)
        }
    }

    /**
     * p2 and p3 are cast to Void?, so only null values get through.
     */
    override fun a(p1: Boolean, p2: Any?, p3: Any?) {
        com.applovin.impl.y1.i(target as com.applovin.impl.y1, p1, p2 as Void?, p3 as Void?)
    }

    override fun invoke(p1: Double): Double {
        return Rgb.Companion.a(target as TransferParameters, p1)
    }

    /**
     * The target must be a Runnable, which is handed to the thread manager's b.
     */
    override fun cancel() {
        `IronSourceThreadManager$d`.b(target as Runnable)
    }

    override fun invoke(p1: Any?) {
        SimpleBasePlayer.t(target as SimpleBasePlayer.State, p1 as Player.Listener)
    }

    override fun run(p1: Canvas) {
        MaskableFrameLayout.b(target as MaskableFrameLayout, p1)
    }
}
