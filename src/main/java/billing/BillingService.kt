package billing

import android.app.Application
import com.lorrafen.billing.BillingManager

/**
 * The billing module's service: the module start-up makes it, and the Unity plug-in starts the
 * [BillingManager] through it with the public key and the products that the game gives.
 */
class BillingService private constructor(private val app: Application) {

    fun start(publicKey: String, products: HashMap<String, String>): BillingManager =
        BillingManager.init(app, publicKey, products)

    companion object {
        @JvmField
        var instance: BillingService? = null

        @JvmStatic
        fun init(app: Application) {
            instance = BillingService(app)
        }
    }
}
