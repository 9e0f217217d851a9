/*
 * Wraps a billing Purchase, rebuilt from its original JSON and signature, and adds a local saved
 * flag that starts false and can only be switched on.
 */
package com.lorrafen.billing.entity;

import androidx.annotation.NonNull;

import com.android.billingclient.api.Purchase;

import org.json.JSONException;

public class PurchaseInfo extends Purchase {

    /**
     * Returns null instead of throwing when the purchase JSON cannot be parsed, so callers must
     * check the result.
     */
    public static PurchaseInfo wrap(@NonNull Purchase purchase) {
        try {
            return new PurchaseInfo(purchase);
        } catch (JSONException e) {
            //Invalid purchase json
            return null;
        }
    }

    private boolean saved;

    private PurchaseInfo(@NonNull Purchase purchase) throws JSONException {
        this(purchase.getOriginalJson(), purchase.getSignature());
    }

    private PurchaseInfo(@NonNull String json, @NonNull String signature) throws JSONException {
        this(json, signature, false);
    }

    /**
     * Only constructor that can start with saved already true.
     */
    PurchaseInfo(@NonNull String json, @NonNull String signature, boolean saved) throws JSONException {
        super(json, signature);
        this.saved = saved;
    }

    public boolean isSaved() {
        return saved;
    }

    public void setSaved() {
        this.saved = true;
    }
}
