/*
 * Re-applies accepted consent when a vendor list result arrives, and does nothing unless the store
 * is already ACCEPTED. A loaded result supplies vendor data and a freshly created vendor list
 * state; any other result leaves both null, while partner status is rebuilt from the current
 * partner list.
 */
package consent

import java.util.logging.Level
import consentlog.AppLogs
import vendorlistresult.VendorListLoaded
import vendorlistresult.VendorListResult

class GdprAcceptedHandler(val manager: ConsentController2) : (VendorListResult?) -> Unit {

  override fun invoke(vendorListResult: VendorListResult?) {
    manager.store.run {
      if (state == ConsentState.ACCEPTED) {
        // A null result throws, but only when the state is ACCEPTED.
        val result = vendorListResult!!

        val logger = AppLogs.logger
        if (logger.isEnabled) {
          logger.javaLogger.log(
            Level.CONFIG,
            "[ConsentMigrate] gdpr accepted detected with has vendorListData=${result is VendorListLoaded}"
          )
        }
        val vendorListData =
          (result as? VendorListLoaded)?.data
        val updateData = (result as? VendorListLoaded)?.data
        val vendorListState = updateData?.let { manager.vendorListStateHelper.createState(it) }
        val adsPartnerData = manager.adsPartnerList.createFromVendors(vendorInfo.partnerList)

        updateConsent(
          consentState = ConsentState.ACCEPTED,
          vendorListData = vendorListData,
          vendorListState = vendorListState,
          partnerStatus = adsPartnerData
        )
      }
    }
  }
}
