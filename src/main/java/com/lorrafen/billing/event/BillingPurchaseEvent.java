/*
 * Base for purchase-based events: keeps the Purchase and copies its SKU, purchase time and order
 * id into params under the keys productId, purchaseTime and orderId.
 */
package com.lorrafen.billing.event;

import androidx.annotation.NonNull;

import com.android.billingclient.api.Purchase;

public abstract class BillingPurchaseEvent extends BillingEvent {

    private static final String ORDER_ID = "orderId";
    private static final String PURCHASE_TIME = "purchaseTime";

    private final Purchase purchase;

    BillingPurchaseEvent(@NonNull String category, @NonNull Purchase purchase) {
        super(category);
        this.purchase = purchase;
        params.put("productId", purchase.getSku());
        // The purchase time is stored as its decimal string form.
        params.put(PURCHASE_TIME, String.valueOf(purchase.getPurchaseTime()));
        params.put(ORDER_ID, purchase.getOrderId());
    }

    @NonNull
    public Purchase getPurchase() {
        return purchase;
    }
}
