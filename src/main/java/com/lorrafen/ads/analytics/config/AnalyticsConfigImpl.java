/*
 * Holds analytics values in a map from name to integer, preloaded with four defaults. The builder
 * starts from those defaults and overrides entries one by one with put.
 */
package com.lorrafen.ads.analytics.config;

import androidx.annotation.NonNull;
import androidx.collection.ArrayMap;

class AnalyticsConfigImpl implements AnalyticsConfig {
    private ArrayMap<String, Integer> data = new ArrayMap<>();

    private AnalyticsConfigImpl() {
        data.put("ad_fire_avg_time_7d", 7434);
        data.put("ad_fire_avg_impression_7d", 35);
        data.put("ad_fire_avg_click_7d", 3);
        data.put("ad_fire_avg_banner_impression_7d", 1000);
    }

    @Override
    public int getValue(String valueName) {
        // An unknown name has no entry, so unboxing the null result throws NullPointerException.
        return data.get(valueName);
    }

    @Override
    @NonNull
    public String toString() {
        return "AnalyticsConfigImpl{" +
                "data=" + data +
                '}';
    }

    static class Builder {
        /**
         * Each builder owns one instance, and build returns that same object, so later puts still
         * change it.
         */
        private AnalyticsConfigImpl config = new AnalyticsConfigImpl();

        Builder put(String fieldName, int value) {
            config.data.put(fieldName, value);
            return this;
        }

        public AnalyticsConfigImpl build() {
            return config;
        }
    }
}
