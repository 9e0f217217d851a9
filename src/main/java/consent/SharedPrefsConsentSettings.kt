/*
 * Stores consent data in a key/value preference backend. It implements the consent, vendor list
 * and ads partner list settings on one object. Some values use backend-scoped keys through
 * `backend`. The fixed IAB keys (`IABTCF_`, `IABGPP_`, `IABUSPrivacy_String`) go directly to
 * `storage`. Most properties are getters that build a new preference object on each access.
 * `disclosedVendorsPreference` is built once, lazily.
 */
package consent

import adspartner.AdsPartnerListSettings
import androidx.core.content.edit
import bitvector.BitVector
import bitvector.BitVectorConverter
import bitvector.MutableBitVector
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import crash.CrashReporter
import prefs.Preference
import prefs.PreferenceStorage
import prefs.StoredPreference
import settings.SettingsBackend
import state.BaseStateSettings
import vendorlist.VendorListSettings

/**
 * The state is stored as its int code in string form. Text that does not parse, or matches no
 * code, reads back as UNKNOWN; e.g. "abc" gives UNKNOWN.
 */
class SharedPrefsConsentSettings(
    backend: SettingsBackend,
    val storage: PreferenceStorage,
    val gson: Gson
) : BaseStateSettings<ConsentState>(backend,
    ConsentState.UNKNOWN,
    object : StoredPreference.Converter<ConsentState> {
        override fun deserialize(value: String): ConsentState {
            val code = value.toIntOrNull()
            return ConsentState.values().firstOrNull { it.value == code } ?: ConsentState.UNKNOWN
        }

        override fun serialize(value: ConsentState): String {
            return value.value.toString()
        }
    }
), ConsentSettings, VendorListSettings, AdsPartnerListSettings {

    // Built once and shared by `setDisclosedVendors` and the `disclosedVendors` getter.
    private val disclosedVendorsPreference by lazy {
        backend.preference("disclosedVendors", MutableBitVector(0, 3), BitVectorConverter())
    }

    // Raw IAB key in `storage`, not scoped through `backend`.
    override val gdprApplies: Preference<Int> = storage.intPreference("IABTCF_gdprApplies")

    override val tcString: Preference<String> = storage.stringPreference("IABTCF_TCString")

    override val purposes: Preference<BitVector>
        get() = backend.preference("purposes", MutableBitVector(0, 3), BitVectorConverter())

    override val vendorListStateInfoVersion: Preference<Int>
        get() = backend.intPreference(-1, "vendorListStateInfoVersion")

    // A null argument is ignored, so this method never removes stored disclosed vendors.
    override fun setDisclosedVendors(disclosedVendors: BitVector?) {  if (disclosedVendors != null) this.disclosedVendorsPreference.set(disclosedVendors)  }

    override val iabPartnerConsent: Preference<ByteArray?>
        get() = jsonPreference("iabPartnerConsent", gson, object : TypeToken<ByteArray?>() {})

    override val legIntPurposes: Preference<BitVector>
        get() = backend.preference("legIntPurposes", MutableBitVector(0, 3), BitVectorConverter())

    // An absent key reads as 0.
    override val cmpSdkVersion: Int
        get() = getInt("IABTCF_CmpSdkVersion") ?: 0

    override val gppString: String
        get() = readStringSetting("IABGPP_HDR_GppString")

    override val vendorListLanguage: Preference<String>
        get() = backend.storage.stringPreference(backend.key("vendorListLanguage"))

    override val legIntVendors: Preference<BitVector>
        get() = backend.preference("legIntVendors", MutableBitVector(0, 3), BitVectorConverter())

    // The key is trimmed, and any exception while reading gives an empty string.
    fun readStringSetting(key: String): String {
        return runCatching { storage.stringPreference(key.trim()).get() }.getOrDefault("")
    }

    override val adsPartnerListVersion: Preference<Int>
        get() = backend.storage.intPreference(backend.key("adsPartnerListVersion"))

    override val vendors: Preference<BitVector>
        get() = backend.preference("vendors", MutableBitVector(0, 3), BitVectorConverter())

    override fun putString(key: String, value: String) {
        // Blank keys are ignored. The value is trimmed before it is stored, unlike in
        // `putStringUnchecked`.
        if (key.isBlank()) return
        storage.stringPreference(key).set(value.trim())
    }

    override fun putInt(value: Int, key: String) {
        storage.intPreference(key).set(value)
    }

    // Checks the scoped key first, so "never stored" comes back as null rather than the default
    // empty vector.
    override val disclosedVendors: BitVector?
        get() = if (backend.storage.preferences.contains(backend.key("disclosedVendors"))) this.disclosedVendorsPreference.get() else null

    override val vendorListVersion: Preference<Int>
        get() = backend.intPreference(-1, "vendorListVersion")

    override fun getInt(key: String): Int? {
        // Returns null for an absent key rather than the preference default.
        return if (storage.preferences.contains(key)) storage.intPreference(key).get() else null
    }

    override val gppSid: String
        get() = readStringSetting("IABGPP_GppSID")

    // All entries go into one editor that is committed synchronously once at the end. Blank keys
    // are skipped, `Double` is narrowed to `Float`, and other types are stored with `toString()`.
    // A failure on one entry is reported to `CrashReporter` and does not stop the rest.
    override fun putAll(params: Map<String, Any>) {
        val edit = storage.preferences.edit()
        params.forEach {
            val key = it.key
            if (key.isBlank()) return@forEach
            val value = it.value
            runCatching {
                when (value) {
                    is String -> edit.putString(key, value)
                    is Long -> edit.putLong(key, value)
                    is Int -> edit.putInt(key, value)
                    is Boolean -> edit.putBoolean(key, value)
                    is Float -> edit.putFloat(key, value)
                    is Double -> edit.putFloat(key, value.toFloat())
                    else -> edit.putString(key, value.toString())
                }
            }.exceptionOrNull()?.let {
                CrashReporter.report(Exception("AAM-5131").initCause(it))
            }
        }
        edit.commit()
    }

    override fun putStringUnchecked(key: String, value: String) {
        storage.stringPreference(key).set(value)
    }

    override val boolPartnerConsent: Preference<Map<Int, Boolean>>
        get() = jsonPreference("boolPartnerConsent", gson, object : TypeToken<Map<Int, Boolean>>() {})

    override val vendorListSpecification: Preference<Int>
        get() = backend.intPreference(2, "vendorListSpecification")

    override val vendorListRequestedLanguage: Preference<String>
        get() = backend.storage.stringPreference(backend.key("vendorListRequestedLanguage"))

    override fun clearUspString() {
        // Uses asynchronous `apply`, unlike the synchronous `commit` in `putAll`.
        storage.preferences.edit().remove("IABUSPrivacy_String").apply()
    }

    override fun removeIabKeysExcept(keys: List<String>?) {
        // Example: stored keys IABTCF_TCString, IABGPP_GppSID and other, with keys
        // [IABTCF_TCString], removes only IABGPP_GppSID. A null list removes every IABTCF_ or
        // IABGPP_ key.
        val removeKeys = storage.preferences.all
            .filter { it.key.startsWith("IABGPP_") || it.key.startsWith("IABTCF_") }
            .map { it.key }
            .filter { keys?.contains(it) != true }

        storage.preferences.edit {
            removeKeys.forEach { remove(it) }
        }
    }

    override val vendorsCount: Preference<Int>
        get() = backend.storage.intPreference(backend.key("vendorsCount"))

    override val vendorListStateInfoSpecification: Preference<Int>
        get() = backend.intPreference(2, "vendorListStateInfoSpecification")
}
