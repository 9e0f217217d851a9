package consent.sync

import syncdata.SyncState

class SyncStateComparator(@JvmField val component: ConsentSyncManager) : Function2<SyncState, SyncState, Boolean> {
    // Equal states count as unchanged only while no sync is pending.
    override fun invoke(old: SyncState, new: SyncState): Boolean {
        // The stored shouldSync value must be a Boolean, or the cast throws.
        return old == new && !(component.settings.shouldSync().get() as Boolean)
    }
}
