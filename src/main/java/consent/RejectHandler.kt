/*
 * Handles the vendor list for reject: it writes REJECTED consent, refreshes the existing vendor
 * list state against the new data, and marks every partner false.
 */
package consent

import app.consent.vendorlist.VendorListData
import java.util.logging.Level
import consentlog.AppLogs

class RejectHandler(val manager: ConsentStore) : (VendorListData?) -> Unit {
  override fun invoke(vendorListData: VendorListData?) {
    val logger = AppLogs.logger
    if (logger.isEnabled) {
      logger.javaLogger.log(Level.FINE, "[GdprConsentManager] vendor list retrieved, creating reject info")
    }

    manager.run {
      // A null vendor list throws here, before anything is written.
      val data = vendorListData!!
      updateConsent(
        consentState = ConsentState.REJECTED,
        vendorListData = data,
        vendorListState = vendorListRepository.refresh(data, vendorListState),
        partnerStatus = partnerStatusHelper.createAll(vendorInfo.partnerList, false)
      )
    }
  }
}
