// Stand-in for the AppLovin MAX SDK (ad SDK, not rebuilt): an ad view's settings (none are read).
package com.applovin.mediation;

public final class MaxAdViewConfiguration {
    private MaxAdViewConfiguration() {
    }

    public static Builder builder() {
        return new Builder();
    }

    public static final class Builder {
        public MaxAdViewConfiguration build() {
            return new MaxAdViewConfiguration();
        }
    }
}
