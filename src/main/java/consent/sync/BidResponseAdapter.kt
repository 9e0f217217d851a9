/*
 * Same single-target shape as the other adapters: each interface method casts target to its own
 * type, so an instance answers only the method matching what it was built with, and the rest throw
 * ClassCastException.
 */
package consent.sync

import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.SimpleBasePlayer
import com.google.android.exoplayer2.util.ListenerSet
import functions.Mapper
import io.bidmachine.AdResponse
import io.bidmachine.AdResponseAdProcessCallback
import suppliers.ValueSupplier

class BidResponseAdapter(
    @JvmField val target: Any
) : Mapper, ListenerSet.Event<Player.Listener>, ValueSupplier {
    override fun apply(o: Any): Any? {
        return (target as SyncStateMapper).invoke(o)
    }

    override fun get(): Any? {
        return AdResponseAdProcessCallback.m(target as AdResponse)
    }

    override fun invoke(listener: Player.Listener) {
        SimpleBasePlayer.X(target as SimpleBasePlayer.State, listener)
    }
}
