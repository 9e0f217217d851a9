/*
 * Holds the settings for interstitial ads and is built only through the nested Builder, since the
 * constructor is private. Each Builder setter writes straight into one shared instance, and
 * build() returns that same instance rather than a copy. Any setter called on the same Builder
 * after build() therefore changes a config that has already been handed out.
 */
package com.lorrafen.ads.interstitial.config;

import com.lorrafen.ads.interstitial.admob.config.AdMobConfig;

import java.util.ArrayList;
import java.util.List;

import java.util.Collection;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.TimeUnit;

class InterstitialConfigImpl implements InterstitialConfig {

    /**
     * Defaults to true, so a built config is enabled unless setEnabled(false) is called, as
     * InterstitialConfig.empty() does.
     */
    private boolean enabled = true;
    private String adUnit;
    private String ironSourceAdUnit;
    /**
     * Starts empty, so hasPlacement returns false for every name until setPlacement adds some;
     * being a set, duplicate names collapse into one entry.
     */
    private Set<String> placements = new HashSet<>();
    private long delay;
    private boolean showWithoutConnection;
    private long rewardedDelay;
    private List<Long> retryStrategy = new ArrayList<>();
    private AdMobConfig adMobConfig;
    /**
     * Defaults to TimeUnit.SECONDS.toMillis(10), which is 10000 ms, when the Builder never sets a
     * value.
     */
    private long waterfallRetryTimeout = TimeUnit.SECONDS.toMillis(10);

    private InterstitialConfigImpl() {

    }

    @Override
    public boolean isEnabled() {
        return enabled;
    }

    @Override
    public String getAdUnit() {
        return adUnit;
    }

    @Override
    public String getIronSourceAdUnit() {
        return ironSourceAdUnit;
    }

    @Override
    public Set<String> getPlacements() {
        // Returns the field itself, so a caller that adds to or removes from this set changes what
        // hasPlacement reports.
        return placements;
    }

    @Override
    public long getWaterfallRetryTimeout() {
        return waterfallRetryTimeout;
    }

    @Override
    public boolean hasPlacement(String placement) {
        // This is a HashSet lookup, so a null or unknown placement gives false and never throws.
        return placements.contains(placement);
    }

    @Override
    public long getDelay() {
        return delay;
    }

    @Override
    public String toString() {
        return "InterstitialConfigImpl{" +
                "enabled=" + enabled +
                ", adUnit='" + adUnit + '\'' +
                ", ironSourceAdUnit='" + ironSourceAdUnit + '\'' +
                ", placements=" + placements +
                ", delay=" + delay +
                ", waterfallRetryTimeout=" + waterfallRetryTimeout +
                '}';
    }

    static class Builder {

        /**
         * Every setter mutates this one object, and build() returns it as is.
         */
        private InterstitialConfigImpl config = new InterstitialConfigImpl();

        Builder() {

        }

        Builder setEnabled(boolean enabled) {
            config.enabled = enabled;
            return this;
        }

        Builder setAdUnit(String adUnit) {
            config.adUnit = adUnit;
            return this;
        }

        Builder setIronSourceAdUnit(String ironSourceAdUnit) {
            config.ironSourceAdUnit = ironSourceAdUnit;
            return this;
        }

        /**
         * Adds to the names already present instead of replacing them, so two calls with ["a"] and
         * ["b"] leave {"a", "b"}. A null collection makes addAll throw a NullPointerException.
         */
        Builder setPlacement(Collection<? extends String> placements) {
            config.placements.addAll(placements);
            return this;
        }

        Builder setDelay(long delay) {
            config.delay = delay;
            return this;
        }

        Builder setWaterfallRetryTimeout(long timeout) {
            config.waterfallRetryTimeout = timeout;
            return this;
        }

        Builder setShowWithoutConnection(boolean showWithoutConnection) {
            config.showWithoutConnection = showWithoutConnection;
            return this;
        }

        Builder setRewardedDelay(long rewardedDelay) {
            config.rewardedDelay = rewardedDelay;
            return this;
        }

        /**
         * Stores the caller's list reference in place of the default empty list.
         */
        Builder setRetryStrategy(List<Long> retryStrategy) {
            config.retryStrategy = retryStrategy;
            return this;
        }

        Builder setAdMobConfig(AdMobConfig adMobConfig) {
            config.adMobConfig = adMobConfig;
            return this;
        }

        public InterstitialConfigImpl build() {
            return config;
        }


    }
}
