/*
 * Purchase-failure event built from a response code alone, under category
 * ESPaymentTransactionFailed.
 */
package com.lorrafen.billing.event;

public class PurchaseErrorEvent extends BillingErrorEvent {

    private static final String TAG = "ESPaymentTransactionFailed";

    public PurchaseErrorEvent(int errorCode) {
        super(TAG, errorCode);
    }
}
