/*
 * Supplies named integer analytics values; empty() returns the implementation's preset defaults.
 */
package com.lorrafen.ads.analytics.config;

import androidx.annotation.NonNull;

public interface AnalyticsConfig {

    @NonNull
    static AnalyticsConfig empty() {
        return new AnalyticsConfigImpl.Builder().build();
    }

    int getValue(String valueName);
}
