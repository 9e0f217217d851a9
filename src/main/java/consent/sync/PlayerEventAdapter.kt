/*
 * Serves two roles: it forwards player listener events to a static SimpleBasePlayer helper with
 * the delegate as state, and apply chooses a function delegate by kind.
 */
package consent.sync

import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.SimpleBasePlayer
import com.google.android.exoplayer2.util.ListenerSet
import app.consent.vendorlist.VendorListTimeoutHandler

class PlayerEventAdapter(@JvmField val delegate: Any?, @JvmField val kind: Int) : l30.f<Any, Any>,
    ListenerSet.Event<Player.Listener> {
    override fun invoke(listener: Player.Listener) {
        SimpleBasePlayer.q(delegate as SimpleBasePlayer.State, listener)
    }

    /**
     * Kind 0 expects a ConsentStateSupplier and every other kind a VendorListTimeoutHandler. A
     * kind that does not match the delegate's type fails the cast.
     */
    override fun apply(p0: Any): Any = when (kind) {
        0 -> (delegate as ConsentStateSupplier).invoke(p0)
        else -> (delegate as VendorListTimeoutHandler).invoke(p0)
    }
}
