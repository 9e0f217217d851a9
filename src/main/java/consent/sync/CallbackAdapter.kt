/*
 * Bridges one untyped target to five callback interfaces. Each method casts target to the single
 * type it needs, so an instance works only through the method that matches what was passed in.
 * Calling any other method fails with ClassCastException.
 */
package consent.sync

import android.view.View
import androidx.core.view.accessibility.AccessibilityViewCommand
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.SimpleBasePlayer
import com.google.android.exoplayer2.util.ListenerSet
import com.google.android.material.bottomsheet.BottomSheetDragHandleView
import io.bidmachine.BidMachine
import message.MessageReceiver

class CallbackAdapter(@JvmField val target: Any?) : l30.f<Any, Any>,
    ListenerSet.Event<Player.Listener>,
    AccessibilityViewCommand,
    b20.b_2<Any>,
    g10.h_2<Any> {
    override fun get_2(): Any = BidMachine.c(target as String)
    override fun invoke(listener: Player.Listener) {
        SimpleBasePlayer.w(target as SimpleBasePlayer.State, listener)
    }
    override fun apply(p0: Any): Any = (target as CountdownSemanticsApplier).invoke(p0) as Unit
    /**
     * Hands the accessibility action to the drag handle view and returns whether it was handled.
     */
    override fun perform(view: View, arguments: AccessibilityViewCommand.CommandArguments?): Boolean =
        BottomSheetDragHandleView.a(target as BottomSheetDragHandleView, view, arguments)
    /**
     * The receiver passes itself along with the message, so its handler can tell which receiver
     * delivered it.
     */
    override fun execute(value: Any) {
        val receiver = target as MessageReceiver
        val message = value as String
        receiver.handler.onMessage(receiver, message)
    }
}
