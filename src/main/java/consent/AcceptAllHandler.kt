/*
 * Handles the vendor list for accept-all: it writes ACCEPTED consent with a vendor list state
 * created fresh from the data and partner status built from the store's partner list.
 */
package consent

import app.consent.vendorlist.VendorListData
import java.util.logging.Level
import consentlog.AppLogs

class AcceptAllHandler(val manager: ConsentStore) : (VendorListData?) -> Unit {
  override fun invoke(vendorListData: VendorListData?) {
    val logger = AppLogs.logger
    if (logger.isEnabled) {
      logger.javaLogger.log(Level.FINE, "[GdprConsentManager] vendor list retrieved, creating acceptAll info")
    }

    manager.run {
      // A null vendor list throws here, before anything is written.
      val data = vendorListData!!
      updateConsent(
        consentState = ConsentState.ACCEPTED,
        vendorListData = data,
        vendorListState = vendorListRepository.createState(data),
        partnerStatus = partnerStatusHelper.createFromVendors(vendorInfo.partnerList)
      )
    }
  }
}
