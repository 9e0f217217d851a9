/*
 * Adapts one untyped target to five callback interfaces by casting it per method, so only the
 * method whose cast fits the target's actual type can run.
 */
package consent.sync

import androidx.compose.material.jc_2
import androidx.compose.ui.graphics.colorspace.DoubleFunction
import androidx.compose.ui.graphics.colorspace.Rgb
import androidx.compose.ui.graphics.colorspace.TransferParameters
import com.ironsource.fg_2
import com.ironsource.gg_2
import com.ironsource.s9_2
import functions.Condition
import functions.Mapper
import listeners.Listeners
import playback.PlaybackListener

class ConsentCallbackAdapter(
    @JvmField val target: Any
) : Condition, DoubleFunction, fg_2, Mapper, Listeners.Event<PlaybackListener> {

    /**
     * Secondary constructor for callers holding event details: eventInfo and time are dropped and
     * only target is kept.
     */
    constructor(eventInfo: PlaybackListener.EventInfo, target: Any, time: Long) : this(target)

    override fun a(block: Function0<Unit>) {
        gg_2.f(target as s9_2, block)
    }

    override fun apply(o: Any): Any? {
        return (target as jc_2).invoke(o)
    }

    override fun invoke(double: Double): Double {
        return Rgb.Companion.g(target as TransferParameters, double)
    }

    /**
     * Only a TimerContainerSemantics with kind 0 returns a Boolean here; any other kind returns
     * Unit, and the Boolean cast then throws.
     */
    override fun test(o: Any): Boolean {
        return (target as TimerContainerSemantics).invoke(o) as Boolean
    }

    override fun invoke(listener: PlaybackListener) {
        // Nothing to notify; the listener is only checked for presence
        listener.javaClass
    }
}
