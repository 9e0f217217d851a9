/*
 * Decides whether a Play purchase is genuine: in debug builds the android.test.purchased product
 * passes unchecked, and otherwise the signature over the original JSON is verified with the public
 * key.
 */
package billing2

import android.app.Application
import com.android.billingclient.api.Purchase
import java.util.logging.Level
import billing.BillingModule
import com.lorrafen.billing.BillingSecurity
import com.lorrafen.utils.AppUtils

class PurchaseValidator(val application: Application, val publicKey: String) {
  fun isValidPurchase(purchase: Purchase) = if (purchase.products.contains("android.test.purchased") &&
      AppUtils.isDebug(application)
  ) true else runCatching {
    BillingSecurity.verifyPurchase(publicKey, purchase.getOriginalJson(), purchase.getSignature())
  }
    .onFailure {
      val logger = BillingModule.instance
      if (logger.isEnabled) {
        logger.javaLogger.log(Level.SEVERE, "Got an exception trying to validate a purchase", it)
      }
    }
    .getOrDefault(false)
}
