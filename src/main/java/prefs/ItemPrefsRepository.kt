/*
 * Specializes BaseRepository for PrefItem and passes the store and scheduler straight through.
 */
package prefs

import repository.BaseRepository
import repository.PrefsStore
import scheduling.Scheduler

class ItemPrefsRepository(
    store: PrefsStore,
    scheduler: Scheduler
) : BaseRepository<PrefItem>(
    store = store,
    scheduler = scheduler
)
