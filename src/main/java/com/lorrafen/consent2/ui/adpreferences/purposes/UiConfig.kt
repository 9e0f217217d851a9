package com.lorrafen.consent2.ui.adpreferences.purposes

import app.consent.vendorlist.VendorListData
import com.lorrafen.consent2.agreement.gdpr.vendorlist.PurposeData

/**
 * Which purposes the purposes screen lists.
 */
internal interface UiConfig {
    fun purposes(vendorList: VendorListData): List<PurposeData>
}

/**
 * Lists every purpose of the vendor list.
 */
internal class PurposeDataProvider : UiConfig {
    override fun purposes(vendorList: VendorListData): List<PurposeData> = vendorList.purposes
}
