/*
 * Declares the consent settings store: bit-vector preferences for purposes and vendors, IAB string
 * and int keys, stored partner consents, and raw key/value writes and removals used alongside the
 * consent state.
 */
package consent

import bitvector.BitVector
import prefs.Preference
import state.StateSettings

interface ConsentSettings : StateSettings<ConsentState> {
    val purposes: Preference<BitVector>
    val vendorListStateInfoVersion: Preference<Int>
    fun setDisclosedVendors(disclosedVendors: BitVector?)
    val iabPartnerConsent: Preference<ByteArray?>
    val legIntPurposes: Preference<BitVector>
    val cmpSdkVersion: Int
    val gppString: String
    val legIntVendors: Preference<BitVector>
    val vendors: Preference<BitVector>
    fun putString(key: String, value: String)
    /**
     * Takes the value first and the key second, the reverse of `putString`.
     */
    fun putInt(value: Int, key: String)
    val disclosedVendors: BitVector?
    fun getInt(key: String): Int?
    val gppSid: String
    fun putAll(params: Map<String, Any>)
    fun putStringUnchecked(key: String, value: String)
    val boolPartnerConsent: Preference<Map<Int, Boolean>>
    val tcString: Preference<String>
    val gdprApplies: Preference<Int>
    fun clearUspString()
    /**
     * A null list keeps no keys.
     */
    fun removeIabKeysExcept(keys: List<String>?)
    val vendorListStateInfoSpecification: Preference<Int>
}
