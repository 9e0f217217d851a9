package com.lorrafen.billing.event;

import androidx.annotation.NonNull;

import java.util.HashMap;
import java.util.Map;

/**
 * Billing event: a category (the name Unity gets it under) and its string params.
 */
public abstract class BillingEvent {

    private final String category;

    protected final Map<String, String> params = new HashMap<>();

    BillingEvent(@NonNull String category) {
        this.category = category;
    }

    @NonNull
    public String getCategory() {
        return category;
    }

    @NonNull
    public Map<String, String> getParams() {
        return params;
    }

    @NonNull
    @Override
    public String toString() {
        return category + params;
    }
}
