/*
 * Callback that receives the outcome of a purchase check.
 */
package com.lorrafen.ads.purchase;

import androidx.annotation.NonNull;

public interface PurchaseListener {
    void onPurchaseVerified(@NonNull PurchaseState state);
}
