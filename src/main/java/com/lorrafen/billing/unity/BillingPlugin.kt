package com.lorrafen.billing.unity

import billing.BillingService
import com.lorrafen.billing.BillingManager
import com.lorrafen.billing.event.BillingEvent
import com.lorrafen.billing.event.PurchaseErrorEvent
import com.lorrafen.billing.exception.BillingException
import com.lorrafen.billing.log.BillingLog
import com.lorrafen.billing.ui.PurchaseScreenConfig
import com.lorrafen.billing.ui.ScreenDecorator
import com.lorrafen.unity.UnityCallable
import com.lorrafen.unity.UnityLog
import com.lorrafen.unity.UnityMessage
import com.lorrafen.unity.UnityParams
import com.unity3d.player.UnityPlayer
import io.reactivex.disposables.Disposable
import org.json.JSONArray
import org.json.JSONObject
import java.util.logging.Level

/**
 * Billing plug-in that Unity's C# side calls. Billing events go back to the Unity object under
 * their category, with their params.
 */
@UnityCallable
object BillingPlugin : BillingDecoratorProvider {

    private var unityObject = "UnityBillingPlugin"

    private var decorator: ScreenDecorator = BillingDecoratorFactory.createNoOpDecorator()

    private val service by lazy(BillingServiceFactory(0))

    private var events: Disposable? = null

    /**
     * Starts billing: params hold the public key, and may hold the products (id to type), the
     * store screen's style, the Unity object and logs.
     */
    @JvmStatic
    @UnityCallable
    fun BillingInit(params: String) {
        val unityParams = UnityParams.parse(params, "couldn't parse init params")

        if (unityParams.has(Constants.UNITY_OBJECT)) {
            unityObject = unityParams.getString(Constants.UNITY_OBJECT)
        }
        if (unityParams.has(Constants.LOGS)) {
            val level = if (unityParams.getBoolean(Constants.LOGS)) Level.ALL else Level.OFF
            UnityLog.setLogLevel(level)
            BillingLog.setLogLevel(level)
        }
        if (unityParams.has(Constants.STORE_SCREEN)) {
            decorator = BillingDecoratorFactory.createDecorator(unityParams.getString(Constants.STORE_SCREEN))
        }

        val products = HashMap<String, String>()
        if (unityParams.has(Constants.PRODUCTS)) {
            val json = JSONObject(unityParams.getString(Constants.PRODUCTS))
            for (product in json.keys()) {
                products[product] = json.getString(product)
            }
        }

        events?.dispose()
        events = (service as BillingService).start(unityParams.getString(Constants.PUBLIC_KEY), products)
            .eventObservable
            .subscribe(::send)
    }

    /**
     * Asks for the details of the products in the JSON array; they come back in one message.
     */
    @JvmStatic
    @UnityCallable
    fun BillingGetProducts(productIds: String) {
        val json = JSONArray(productIds)
        val ids = (0 until json.length()).map { json.getString(it) }
        BillingManager.getInstance().getProductInfo(ids)
            .subscribe({ products ->
                UnityMessage(Constants.PRODUCTS_FINISHED)
                    .put(Constants.PRODUCTS, JSONArray(products.map { JSONObject(it.originalJson) }))
                    .send(unityObject)
            }, { error ->
                UnityMessage(Constants.PRODUCTS_FAILED)
                    .put(Constants.ERROR_CODE, BillingException.fromThrowable(error).errorCode)
                    .send(unityObject)
            })
    }

    /**
     * Starts the store's purchase flow; its result comes back as a payment event.
     */
    @JvmStatic
    @UnityCallable
    fun BillingPurchase(productId: String) {
        BillingManager.getInstance().launchFlow(UnityPlayer.currentActivity, productId)
            .subscribe({}, { error -> send(PurchaseErrorEvent(BillingException.fromThrowable(error).errorCode)) })
    }

    /**
     * Consumes the product; the result comes back as a consume event.
     */
    @JvmStatic
    @UnityCallable
    fun BillingConsume(productId: String) {
        BillingManager.getInstance().consumeProduct(productId).onErrorComplete().subscribe()
    }

    /**
     * The verified purchases, as a JSON array of the store's purchase JSON.
     */
    @JvmStatic
    @UnityCallable
    fun BillingGetPurchases(): String =
        JSONArray(BillingManager.getInstance().purchasesObservable.blockingFirst()
            .map { JSONObject(it.originalJson) }).toString()

    /**
     * Opens the subscription purchase screen for the product, styled as init set.
     */
    @JvmStatic
    @UnityCallable
    fun BillingShowStore(productId: String) {
        BillingManager.getInstance().launchBillingScreen(UnityPlayer.currentActivity,
            PurchaseScreenConfig.Builder().setProduct(productId).setDecorator(getDecorator()).build())
    }

    override fun getDecorator(): ScreenDecorator = decorator

    private fun send(event: BillingEvent) {
        UnityMessage(event.category).put(event.params).send(unityObject)
    }
}
