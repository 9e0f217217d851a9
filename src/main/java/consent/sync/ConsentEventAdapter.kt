/*
 * Casts its single target to whichever type the called interface needs, so one instance serves
 * only the method matching how it was built.
 */
package consent.sync

import adprocess.ProcessResult
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.SimpleBasePlayer
import com.google.android.exoplayer2.util.ListenerSet
import functions.PairCondition
import io.bidmachine.AdResponseAdProcessCallback
import suppliers.ValueSupplier

class ConsentEventAdapter(
    @JvmField val target: Any
) : PairCondition, ListenerSet.Event<Player.Listener>, ValueSupplier {
    override fun get(): Any? {
        return AdResponseAdProcessCallback.k(target as ProcessResult)
    }

    override fun invoke(listener: Player.Listener) {
        SimpleBasePlayer.j(target as SimpleBasePlayer.State, listener)
    }

    /**
     * Both arguments go to SyncStateComparer, whose result must be a Boolean or the cast throws.
     */
    override fun test(first: Any, second: Any): Boolean {
        return (target as SyncStateComparer).invoke(first, second) as Boolean
    }
}
