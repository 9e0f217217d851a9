/*
 * Declares an RxJava Single fetch of VendorListData; flags default to false and version to null.
 */
package app.consent.vendorlist

internal interface VendorListSource {

    fun fetch(
        useCache: Boolean = false,
        useNetwork: Boolean = false,
        version: Long? = null,
        updateCacheIfNeeded: Boolean = false,
    ): io.reactivex.rxjava3.core.Single<VendorListData>
}
