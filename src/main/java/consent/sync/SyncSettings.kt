/*
 * Exposes the stored shouldSync boolean preference, which the sync request handler sets to false
 * before sending.
 */
package consent.sync

import prefs.PreferenceStore

class SyncSettings(@JvmField val storage: PreferenceStore) {
    fun shouldSync() = storage.booleanPreference("shouldSync")
}
