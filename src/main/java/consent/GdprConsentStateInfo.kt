/*
 * Holds optional vendor-list and ads-partner-list states, and both are null when the no-argument
 * constructor is used. deepCopy builds each non-null part again: the vendor state through
 * VendorListState.create from copy() of its purpose and vendor fields, and the partner state from
 * its vendorsMap passed through o0_2.q. Null parts stay null.
 */
package consent

import adspartners.AdsPartnerListStateInfo
import g40.o0_2
import app.consent.vendorlist.VendorListState

data class GdprConsentStateInfo(
    val vendorListStateInfo: VendorListState?,
    val adsPartnerListStateInfo: AdsPartnerListStateInfo?,
) {
    constructor() : this(null, null)

    fun deepCopy(): GdprConsentStateInfo {
        fun VendorListState.deepCopy() = VendorListState.create(
            specificationVersion,
            version,
            purposes.copy(),
            legIntPurposes.copy(),
            vendors.copy(),
            disclosedVendors?.copy(),
            legIntVendors.copy(),
        )
        return GdprConsentStateInfo(
            vendorListStateInfo?.deepCopy(),
            adsPartnerListStateInfo?.let {
                AdsPartnerListStateInfo(
                    vendorsMap = o0_2.q(it.vendorsMap)
                )
            },
        )
    }
}
