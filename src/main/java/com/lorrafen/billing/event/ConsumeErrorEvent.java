/*
 * Consume-failure event under the fixed category ESConsumeTransactionFailed; each constructor
 * records the error fields through BillingErrorEvent and then adds the productId param.
 */
package com.lorrafen.billing.event;

import androidx.annotation.NonNull;

import com.lorrafen.billing.exception.BillingException;

public class ConsumeErrorEvent extends BillingErrorEvent {

    private static final String TAG = "ESConsumeTransactionFailed";

    private final String productId;

    /**
     * The code-only form takes its description from BillingResponseMapper; the other uses the
     * exception's message.
     */
    public ConsumeErrorEvent(@NonNull String productId, int errorCode) {
        super(TAG, errorCode);
        this.productId = productId;
        params.put("productId", productId);
    }

    public ConsumeErrorEvent(@NonNull String productId, @NonNull BillingException e) {
        super(TAG, e);
        this.productId = productId;
        params.put("productId", productId);
    }

    @NonNull
    public String getProductId() {
        return productId;
    }
}
