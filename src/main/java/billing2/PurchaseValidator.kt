package billing2

import android.app.Application
import com.android.billingclient.api.Purchase
import java.util.logging.Level
import billing.BillingModule
import appinfo.AdSizeChecker

class PurchaseValidator(val application: Application, val publicKey: String) {
  fun isValidPurchase(purchase: Purchase) = if (purchase.products.contains("android.test.purchased") &&
      AdSizeChecker.check(application)
  ) true else runCatching {
    PurchaseSignatureVerifier.verify(publicKey, purchase.getOriginalJson(), purchase.getSignature())
  }
    .onFailure {
      val logger = BillingModule.logger
      if (logger.isEnabled) {
        logger.javaLogger.log(Level.SEVERE, "Got an exception trying to validate a purchase", it)
      }
    }
    .getOrDefault(false)
}
