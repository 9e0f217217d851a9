/*
 * Serves two roles from one target: as an iteration-finished event it calls SimpleBasePlayer.d0
 * with the player, a listener and flags, and as a function it forwards to a PlayerFlagsHandler.
 */
package consent.sync

import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.SimpleBasePlayer
import com.google.android.exoplayer2.util.FlagSet
import com.google.android.exoplayer2.util.ListenerSet

import l30.f

class PlayerFlagsAdapter(private val target: Any?) : f<Any, Unit>, ListenerSet.IterationFinishedEvent<Any?> {

    override fun invoke(p1: Any?, p2: FlagSet) {
        SimpleBasePlayer.d0(target as SimpleBasePlayer, p1 as Player.Listener, p2)
    }

    override fun apply(p0: Any): Unit {
        return (target as PlayerFlagsHandler).invoke(p0)
    }
}
