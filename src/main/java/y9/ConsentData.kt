package y9

import android.content.SharedPreferences
import app.consent.vendorlist.VendorListData
import ca.RegulationSwitchState
import com.lorrafen.consent2.ui.adpreferences.common.MelraNoCache

/**
 * The stored ad preference choices (purposes, vendors, legitimate interest, other partners) and
 * the cache the screens edit them in.
 */
class ConsentData internal constructor(
    private val prefs: SharedPreferences,
    private val regulationConsent: ConsentHolder<RegulationSwitchState>,
) {

    internal val melraNoCache = MelraNoCache()

    val purposeConsents: Set<Int> get() = prefs.getIds(KEY_PURPOSES) ?: emptySet()
    val vendorConsents: Set<Int> get() = prefs.getIds(KEY_VENDORS) ?: emptySet()
    val legIntConsents: Set<Int> get() = prefs.getIds(KEY_LEG_INT) ?: emptySet()
    val otherPartnerConsents: Set<Int> get() = prefs.getIds(KEY_OTHER_PARTNERS) ?: emptySet()

    /**
     * Refills the cache when it is empty or holds another vendor list version. Without stored
     * choices, an accepted ads consent selects everything; legitimate interest starts on.
     */
    fun load(vendorList: VendorListData) {
        val cache = melraNoCache
        if (cache.isInitialized && cache.version == vendorList.version) return
        cache.applyVendorList(vendorList)
        val acceptedAll = regulationConsent.state == RegulationSwitchState.ACCEPTED
        val purposes = prefs.getIds(KEY_PURPOSES)
        cache.purposes.forEach { cache.purposeConsents[it.id] = purposes?.contains(it.id) ?: acceptedAll }
        val vendors = prefs.getIds(KEY_VENDORS)
        cache.vendorConsents.set(vendors ?: if (acceptedAll) cache.vendorIds else emptySet())
        cache.legIntFlags.set(prefs.getIds(KEY_LEG_INT) ?: cache.vendors.map { it.id }.toSet())
        val partners = prefs.getIds(KEY_OTHER_PARTNERS)
        cache.otherPartners.forEach { cache.otherPartnerConsents[it.id] = partners?.contains(it.id) ?: acceptedAll }
    }

    /** Drops the edits: the next [load] refills the cache from the stored choices. */
    fun discard() = melraNoCache.reset()

    /** Stores the cache's choices. */
    fun save() {
        val cache = melraNoCache
        prefs.edit()
            .putIds(KEY_PURPOSES, cache.purposeConsents.filterValues { it }.keys)
            .putIds(KEY_VENDORS, cache.vendorConsents.ids)
            .putIds(KEY_LEG_INT, cache.legIntFlags.ids)
            .putIds(KEY_OTHER_PARTNERS, cache.otherPartnerConsents.filterValues { it }.keys)
            .apply()
        cache.hasChanges = false
    }

    private fun SharedPreferences.getIds(key: String): Set<Int>? =
        getString(key, null)?.split(',')?.mapNotNull { it.toIntOrNull() }?.toSet()

    private fun SharedPreferences.Editor.putIds(key: String, ids: Set<Int>) =
        putString(key, ids.sorted().joinToString(","))

    private companion object {
        const val KEY_PURPOSES = "purposes_consent"
        const val KEY_VENDORS = "vendors_consent"
        const val KEY_LEG_INT = "vendors_leg_int"
        const val KEY_OTHER_PARTNERS = "other_partners_consent"
    }
}
