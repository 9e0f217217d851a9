/*
 * Checked exception carrying a billing response code; fromCode takes the message from
 * BillingResponseMapper, and fromThrowable passes a BillingException through unchanged or wraps
 * any other throwable with code 5 and that throwable's message.
 */
package com.lorrafen.billing.exception;

import androidx.annotation.NonNull;

import com.lorrafen.billing.entity.BillingResponseMapper;

public class BillingException extends Exception {

    private final int code;

    private BillingException(int code) {
        this(code, BillingResponseMapper.getMessage(code));
    }

    private BillingException(int code, String msg) {
        super(msg);
        this.code = code;
    }

    public int getErrorCode() {
        return code;
    }

    /**
     * Shows only the code, not the message.
     */
    @Override
    public String toString() {
        return "BillingException{" +
                "code=" + code +
                '}';
    }

    public static BillingException fromCode(int errorCode) {
        return new BillingException(errorCode);
    }

    public static BillingException fromThrowable(@NonNull Throwable t) {
        if (t instanceof BillingException) {
            return (BillingException) t;
        } else {
            return new BillingException(5, t.getMessage());
        }
    }
}
