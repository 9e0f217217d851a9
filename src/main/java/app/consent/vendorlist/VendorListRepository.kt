/*
 * Declares operations that turn VendorListData, sometimes with a ConsentState or earlier state,
 * into a VendorListStateInfo.
 */
package app.consent.vendorlist

import consent.ConsentState

internal interface VendorListRepository {

    fun load(vendorList: VendorListData): VendorListStateInfo

    fun reset(vendorList: VendorListData): VendorListStateInfo

    fun applyUpdate(
        consentState: ConsentState,
        currentState: VendorListStateInfo,
        vendorList: VendorListData,
    ): VendorListStateInfo

    /**
     * Unlike applyUpdate, the current state may be null here.
     */
    fun refresh(vendorList: VendorListData, currentState: VendorListStateInfo?): VendorListStateInfo
}
