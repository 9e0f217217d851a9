/*
 * Mutable NativeConfig built only through its nested Builder, which writes straight into a single
 * instance. Ads are enabled, and the placement set and retry list are empty, unless the builder
 * sets them.
 */
package com.lorrafen.ads.nativead.config;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import androidx.annotation.NonNull;

class NativeConfigImpl implements NativeConfig {

    private boolean enabled = true;
    private String adUnit;
    private Set<String> placements = new HashSet<>();
    private List<Long> retryStrategy = new ArrayList<>();

    private NativeConfigImpl() {
    }

    @Override
    public boolean isEnabled() {
        return enabled;
    }

    @Override
    public String getAdUnit() {
        return adUnit;
    }

    @NonNull
    @Override
    public String toString() {
        return "NativeConfigImpl{" +
                "enabled=" + enabled +
                ", adUnit='" + adUnit + '\'' +
                '}';
    }

    /**
     * Fixed at 10000 ms (10 s); the retry strategy list does not affect it.
     */
    @Override
    public long getWaterfallRetryTimeout() {
        return 10000L;
    }

    /**
     * build returns the same instance every time, so setter calls made after build still change
     * the object already handed out.
     */
    static class Builder {
        private NativeConfigImpl config;

        Builder() {
            config = new NativeConfigImpl();
        }

        Builder setEnabled(boolean enabled) {
            config.enabled = enabled;
            return this;
        }

        Builder setAdUnit(String adUnit) {
            config.adUnit = adUnit;
            return this;
        }

        Builder setPlacements(Set<String> placements) {
            config.placements = placements;
            return this;
        }

        Builder setRetryStrategy(List<Long> retryStrategy) {
            config.retryStrategy = retryStrategy;
            return this;
        }

        public NativeConfigImpl build() {
            return config;
        }

    }

}
