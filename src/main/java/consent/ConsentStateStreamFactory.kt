/*
 * Ignores the incoming consent entry and builds a fresh stream from the store's vendor list
 * observable, combined with a ConsentEntryMapper in mode 0, which wraps list data as
 * VendorListLoaded.
 */
package consent

import consent2.ConsentEntry

class ConsentStateStreamFactory(val manager: ConsentController2) : (ConsentEntry) -> h30.p<*> {

  override fun invoke(it: ConsentEntry): h30.p<*> {
    val vendorListStream = manager.store.consentInfo.observeVendorList()
    val loadedMapper = ConsentEntryMapper(0)
    val mapped = u30.h_2(vendorListStream, com.applovin.impl.sdk.nativeAd.c_2(loadedMapper, 1))
    return u30.i_2(mapped, androidx.media3.datasource.cache.a_2(), null)
  }
}
