/*
 * Holds a vendor list's specification version, version and consent flag sets as a data class; only
 * disclosedVendors may be null.
 */
package app.consent.vendorlist

import com.lorrafen.consent2.ui.adpreferences.common.ConsentFlags

internal data class VendorListStateInfo(
    val specificationVersion: Int,
    val version: Int,
    val purposes: ConsentFlags,
    val legIntPurposes: ConsentFlags,
    val vendors: ConsentFlags,
    val disclosedVendors: ConsentFlags?,
    val legIntVendors: ConsentFlags,
)
