/*
 * Error event that keeps a numeric billing response code and puts into the inherited params the
 * code as a decimal string and a description, which comes either from the exception message or
 * from BillingResponseMapper.
 */
package com.lorrafen.billing.event;

import androidx.annotation.NonNull;

import com.lorrafen.billing.entity.BillingResponseMapper;
import com.lorrafen.billing.exception.BillingException;

public class BillingErrorEvent extends BillingEvent {

    private static final String ERROR_CODE = "errorCode";
    private static final String ERROR_MSG = "errorDescription";

    private final int code;

    public BillingErrorEvent(@NonNull String category, @NonNull BillingException e) {
        super(category);
        this.code = e.getErrorCode();
        params.put(ERROR_CODE, String.valueOf(e.getErrorCode()));
        params.put(ERROR_MSG, e.getMessage());
    }

    /**
     * Package-level path for subclasses that have only a code; the description is mapped from the
     * code rather than taken from an exception.
     */
    BillingErrorEvent(@NonNull String category, int errorCode) {
        super(category);
        this.code = errorCode;
        params.put(ERROR_CODE, String.valueOf(errorCode));
        params.put(ERROR_MSG, BillingResponseMapper.getMessage(errorCode));
    }

    /**
     * Gets error code according to {@link com.android.billingclient.api.BillingClient.BillingResponse}
     *
     * @return error code
     */
    public int getCode() {
        return code;
    }
}
