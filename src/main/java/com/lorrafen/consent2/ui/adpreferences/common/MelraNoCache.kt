package com.lorrafen.consent2.ui.adpreferences.common

import androidx.annotation.StringRes
import app.consent.vendorlist.VendorListData
import com.lorrafen.consent2.agreement.gdpr.vendorlist.PurposeData
import com.lorrafen.nonogram.R

/**
 * The ad preference choices while the user edits them; the purposes and partners screens share
 * it, and they reach the stored consent only on save.
 */
internal class MelraNoCache {

    /** Version of the vendor list the cache was filled from, -1 before. */
    var version: Int = -1
        private set

    val isInitialized: Boolean get() = version >= 0

    var purposes: List<PurposeData> = emptyList()
        private set

    val purposeConsents: MutableMap<Int, Boolean> = mutableMapOf()

    var vendors: List<VendorInfo> = emptyList()
        private set

    /** Vendors that ask for consent (not only legitimate interest); only they get a checkbox. */
    var vendorIds: Set<Int> = emptySet()
        private set

    val vendorConsents = ConsentFlags()

    val legIntFlags = ConsentFlags()

    val otherPartners: List<OtherPartnerData> = OtherPartnerData.ALL

    val otherPartnerConsents: MutableMap<Int, Boolean> = mutableMapOf()

    var hasChanges: Boolean = false

    /** Fills the cache from [vendorList]; the consents are set apart by the caller. */
    fun applyVendorList(vendorList: VendorListData) {
        version = vendorList.version
        purposes = vendorList.purposes
        val purposeNames = vendorList.purposes.associate { it.id to it.name }
        val specialPurposeNames = vendorList.specialPurposes.associate { it.id to it.name }
        val featureNames = vendorList.features.associate { it.id to it.name }
        vendors = vendorList.vendors.map { vendor ->
            VendorInfo(
                id = vendor.id,
                name = vendor.name,
                purposes = vendor.purposes.mapNotNull { purposeNames[it] },
                legIntPurposes = vendor.legIntPurposes.mapNotNull { purposeNames[it] },
                specialPurposes = vendor.specialPurposes.mapNotNull { specialPurposeNames[it] },
                features = vendor.features.mapNotNull { featureNames[it] },
                privacyPolicyUrl = vendor.policyUrl,
            )
        }
        vendorIds = vendorList.vendors.filter { it.purposes.isNotEmpty() }.map { it.id }.toSet()
        hasChanges = false
    }

    fun reset() {
        version = -1
        purposeConsents.clear()
        otherPartnerConsents.clear()
        hasChanges = false
    }

    /** Every purpose, vendor and partner selected. */
    fun selectAll() {
        purposes.forEach { purposeConsents[it.id] = true }
        vendorIds.forEach { vendorConsents.setConsented(it, true) }
        otherPartners.forEach { otherPartnerConsents[it.id] = true }
    }
}

internal class ConsentFlags {

    private val consented = mutableSetOf<Int>()

    val ids: Set<Int> get() = consented

    fun isConsented(id: Int): Boolean = id in consented

    fun setConsented(id: Int, isConsented: Boolean) {
        if (isConsented) consented.add(id) else consented.remove(id)
    }

    fun set(ids: Set<Int>) {
        consented.clear()
        consented.addAll(ids)
    }
}

/**
 * An IAB vendor as the partners list shows it, with purpose names.
 */
internal class VendorInfo(
    val id: Int,
    val name: String,
    val purposes: List<String>,
    val legIntPurposes: List<String>,
    val specialPurposes: List<String>,
    val features: List<String>,
    val privacyPolicyUrl: String,
)

/**
 * A partner outside the IAB framework: the app's own analytics services.
 */
internal class OtherPartnerData(
    val id: Int,
    @StringRes val titleRes: Int,
    @StringRes val descriptionRes: Int,
    val privacyPolicyUrl: String,
) {
    companion object {
        val ALL = listOf(
            OtherPartnerData(
                1, R.string.eb_consent_partner_adjust, R.string.eb_consent_partner_adjust_description,
                "https://www.adjust.com/terms/privacy-policy/"
            ),
            OtherPartnerData(
                2, R.string.eb_consent_partner_firebase, R.string.eb_consent_partner_firebase_description,
                "https://firebase.google.com/support/privacy"
            ),
        )
    }
}
