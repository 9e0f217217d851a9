/*
 * Holds one rewarded-ad configuration that the nested Builder fills in field by field. The Builder
 * creates a single instance up front, its setters write straight into that instance, and build
 * hands back the same object. Defaults are enabled, an empty placement set and a waterfall retry
 * timeout of 10000. Placements live in a HashSet, so duplicates collapse and hasPlacement is a
 * plain set lookup.
 */
package com.lorrafen.ads.rewarded.config;

import com.lorrafen.ads.rewarded.admob.config.AdMobRewardedConfig;

import java.util.ArrayList;
import java.util.List;

import java.util.Collection;
import java.util.HashSet;
import java.util.Set;

class RewardedConfigImpl implements RewardedConfig {

    private boolean enabled = true;
    private String firstAdUnit;
    private String secondAdUnit;
    private String ironSourceAdUnit;
    private Set<String> placements;

    private long waterfallRetryTimeout;
    private boolean showWithoutConnection;
    private List<Long> retryStrategy = new ArrayList<>();
    private AdMobRewardedConfig adMobConfig;

    /**
     * The constructor is private, so instances come only from Builder. It sets the defaults that
     * any setter not called leaves in place.
     */
    private RewardedConfigImpl() {
        placements = new HashSet<>();
        waterfallRetryTimeout = 10000L;
    }

    @Override
    public boolean isEnabled() {
        return enabled;
    }

    @Override
    public String getFirstAdUnit() {
        return firstAdUnit;
    }

    @Override
    public String getSecondAdUnit() {
        return secondAdUnit;
    }

    @Override
    public Set<String> getPlacements() {
        return placements;
    }

    @Override
    public long getWaterfallRetryTimeout() {
        return waterfallRetryTimeout;
    }

    @Override
    public boolean hasPlacement(String placement) {
        return placements.contains(placement);
    }

    @Override
    public String getIronSourceAdUnit() {
        return ironSourceAdUnit;
    }

    @Override
    public String toString() {
        return "RewardedConfigImpl{" +
                "enabled=" + enabled +
                ", firstAdUnit='" + firstAdUnit + '\'' +
                ", secondAdUnit='" + secondAdUnit + '\'' +
                ", ironSourceAdUnit='" + ironSourceAdUnit + '\'' +
                ", placements=" + placements +
                ", waterfallRetryTimeout=" + waterfallRetryTimeout +
                '}';
    }

    static class Builder {

        /**
         * A Builder owns exactly one config object, and build returns it without copying. Setters
         * called after build therefore change the config already handed out, and a second build
         * returns that same object.
         */
        private RewardedConfigImpl config = new RewardedConfigImpl();

        Builder setEnabled(boolean enabled) {
            config.enabled = enabled;
            return this;
        }

        Builder setFirstAdUnit(String adUnit) {
            config.firstAdUnit = adUnit;
            return this;
        }

        Builder setSecondAdUnit(String adUnit) {
            config.secondAdUnit = adUnit;
            return this;
        }

        Builder setIronSourceAdUnit(String adUnit) {
            config.ironSourceAdUnit = adUnit;
            return this;
        }

        /**
         * Adds to the existing set rather than replacing it, so repeated calls accumulate. For
         * example, ["a","b"] and then ["b","c"] leaves {a, b, c}. A null collection makes addAll
         * throw NullPointerException.
         */
        Builder setPlacement(Collection<? extends String> placements) {
            config.placements.addAll(placements);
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

        /**
         * Keeps the caller's list object itself, so later changes the caller makes to that list
         * show up in this config.
         */
        Builder setRetryStrategy(List<Long> retryStrategy) {
            config.retryStrategy = retryStrategy;
            return this;
        }

        Builder setAdMobConfig(AdMobRewardedConfig adMobConfig) {
            config.adMobConfig = adMobConfig;
            return this;
        }

        public RewardedConfigImpl build() {
            return config;
        }

    }

}
