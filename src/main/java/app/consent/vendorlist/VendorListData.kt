/*
 * Plain holders of a parsed vendor list: its purposes, special purposes and features, and each
 * vendor with the purpose and feature ids it declares and its policy URL.
 */
package app.consent.vendorlist

import com.lorrafen.consent2.agreement.gdpr.vendorlist.PurposeData

/**
 * The vendor list in one language.
 */
class VendorListData(
    val version: Int,
    val language: String,
    val purposes: List<PurposeData>,
    val specialPurposes: List<PurposeData>,
    val features: List<PurposeData>,
    val vendors: List<VendorData>,
)

class VendorData(
    val id: Int,
    val name: String,
    val purposes: List<Int>,
    val legIntPurposes: List<Int>,
    val specialPurposes: List<Int>,
    val features: List<Int>,
    val policyUrl: String,
)
