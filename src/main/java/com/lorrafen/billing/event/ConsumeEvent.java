/*
 * Purchase event for a finished consume, reported under the category ESConsumeTransactionFinished
 * with the purchase's params.
 */
package com.lorrafen.billing.event;

import androidx.annotation.NonNull;

import com.android.billingclient.api.Purchase;

public class ConsumeEvent extends BillingPurchaseEvent {

    private static final String TAG = "ESConsumeTransactionFinished";

    public ConsumeEvent(@NonNull Purchase purchase) {
        super(TAG, purchase);
    }
}
