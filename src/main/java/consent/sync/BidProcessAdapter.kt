/*
 * Wraps one untyped target behind three interfaces, and each method casts it to a different type,
 * so only the method matching the target's real type can run; the others throw ClassCastException.
 */
package consent.sync

import ccpa.CcpaState
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.SimpleBasePlayer
import com.google.android.exoplayer2.util.ListenerSet
import functions.Condition
import io.bidmachine.AdResponse
import io.bidmachine.AdResponseAdProcessCallback
import suppliers.ValueSupplier

class BidProcessAdapter(
    @JvmField val target: Any
) : Condition, ListenerSet.Event<Player.Listener>, ValueSupplier {
    override fun get(): Any? {
        return AdResponseAdProcessCallback.n(target as AdResponse)
    }

    override fun invoke(listener: Player.Listener) {
        SimpleBasePlayer.K(target as SimpleBasePlayer.State, listener)
    }

    /**
     * Returns true for any CcpaState except UNKNOWN; an argument that is not a CcpaState throws.
     */
    override fun test(o: Any): Boolean {
        return (target as StateNotUnknownPredicate).invoke(o as CcpaState)
    }
}
