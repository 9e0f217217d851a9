/*
 * Consent store contract: the current ConsentState, a stream pairing states with GDPR info, the
 * vendor list source, settings, fetch and reset, with updateConsent as its write method.
 */
package consent

import app.consent.vendorlist.VendorListData
import app.consent.vendorlist.VendorListSource
import app.consent.vendorlist.VendorListState
import consentrequest.ConsentRequest
import consentstate.StateHolder
import partnerlist.ConsentSettings
import partnerlist.PartnerStatusRow

interface ConsentController : StateHolder<ConsentState> {

  val consentStates: h30.m<Pair<ConsentState, GdprConsentStateInfo>>

  val consentInfo: VendorListSource

  val consentStatus: Int

  val settings: ConsentSettings

  fun fetchConsentData(request: ConsentRequest): Any?

  fun reset()

  /**
   * Callers may pass only the state; vendor data, vendor state and partner status then default to
   * null.
   */
  fun updateConsent(
    consentState: ConsentState,
    vendorListData: VendorListData? = null,
    vendorListState: VendorListState? = null,
    partnerStatus: PartnerStatusRow? = null
  )

}
