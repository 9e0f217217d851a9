/*
 * Purchase event for a finished payment under category ESPaymentTransactionFinished;
 * PurchaseScreen watches for it to close itself.
 */
package com.lorrafen.billing.event;

import androidx.annotation.NonNull;

import com.android.billingclient.api.Purchase;

public class PurchaseEvent extends BillingPurchaseEvent {

    private static final String TAG = "ESPaymentTransactionFinished";

    public PurchaseEvent(@NonNull Purchase purchase) {
        super(TAG, purchase);
    }
}
