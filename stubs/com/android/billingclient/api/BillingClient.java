// Stand-in for Google Play Billing's BillingClient (old 1.x API; the library is not on Maven Central).
// It connects at once and answers unpaid: no products, no purchases, and a launched flow ends with
// USER_CANCELED. Only test code fills testProducts and testPurchases (what the Play Console and a
// paying user would make the store report); main code never sets them.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class BillingClient {

    /** Test hook: the products the store knows. Only tests add to it. */
    public static final List<SkuDetails> testProducts = new ArrayList<>();

    /** Test hook: paid purchases by product type. Only tests add to it. */
    public static final Map<String, List<Purchase>> testPurchases = new HashMap<>();

    public static final class SkuType {
        public static final String INAPP = "inapp";
        public static final String SUBS = "subs";
    }

    public static final class BillingResponse {
        public static final int SERVICE_DISCONNECTED = -1;
        public static final int OK = 0;
        public static final int USER_CANCELED = 1;
        public static final int ITEM_NOT_OWNED = 8;
    }

    /**
     * The context is ignored here; the library uses it to bind to the Play Store.
     */
    public static Builder newBuilder(Context context) {
        return new Builder();
    }

    public static final class Builder {
        private PurchasesUpdatedListener listener;

        public Builder setListener(PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        public BillingClient build() {
            return new BillingClient(listener);
        }
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final PurchasesUpdatedListener listener;
    private boolean ready;

    private BillingClient(PurchasesUpdatedListener listener) {
        this.listener = listener;
    }

    /**
     * Connects at once and calls back synchronously with OK, where the library binds to the Play
     * service first.
     */
    public void startConnection(BillingClientStateListener stateListener) {
        ready = true;
        stateListener.onBillingSetupFinished(BillingResponse.OK);
    }

    public boolean isReady() {
        return ready;
    }

    public void endConnection() {
        ready = false;
    }

    /**
     * No purchase screen opens: a sku found in testPurchases is posted as bought, any other as
     * USER_CANCELED.
     */
    public int launchBillingFlow(Activity activity, BillingFlowParams params) {
        if (!ready) return BillingResponse.SERVICE_DISCONNECTED;
        for (Purchase purchase : purchases(params.getSkuType())) {
            if (purchase.getSku().equals(params.getSku())) {
                List<Purchase> bought = new ArrayList<>();
                bought.add(purchase);
                handler.post(() -> listener.onPurchasesUpdated(BillingResponse.OK, bought));
                return BillingResponse.OK;
            }
        }
        handler.post(() -> listener.onPurchasesUpdated(BillingResponse.USER_CANCELED, null));
        return BillingResponse.OK;
    }

    public Purchase.PurchasesResult queryPurchases(String skuType) {
        return new Purchase.PurchasesResult(BillingResponse.OK, purchases(skuType));
    }

    public void queryPurchaseHistoryAsync(String skuType, PurchaseHistoryResponseListener historyListener) {
        List<Purchase> history = purchases(skuType);
        handler.post(() -> historyListener.onPurchaseHistoryResponse(BillingResponse.OK, history));
    }

    public void querySkuDetailsAsync(SkuDetailsParams params, SkuDetailsResponseListener detailsListener) {
        List<SkuDetails> details = new ArrayList<>();
        for (SkuDetails product : testProducts) {
            if (product.getType().equals(params.getSkuType()) && params.getSkusList().contains(product.getSku())) {
                details.add(product);
            }
        }
        handler.post(() -> detailsListener.onSkuDetailsResponse(BillingResponse.OK, details));
    }

    /**
     * Consuming removes matching purchases from testPurchases, so later queries no longer list
     * them.
     */
    public void consumeAsync(String purchaseToken, ConsumeResponseListener consumeListener) {
        int status = BillingResponse.ITEM_NOT_OWNED;
        for (List<Purchase> list : testPurchases.values()) {
            for (Iterator<Purchase> it = list.iterator(); it.hasNext(); ) {
                if (it.next().getPurchaseToken().equals(purchaseToken)) {
                    it.remove();
                    status = BillingResponse.OK;
                }
            }
        }
        int result = status;
        handler.post(() -> consumeListener.onConsumeResponse(result, purchaseToken));
    }

    private static List<Purchase> purchases(String skuType) {
        List<Purchase> list = testPurchases.get(skuType);
        return list == null ? new ArrayList<>() : new ArrayList<>(list);
    }
}
