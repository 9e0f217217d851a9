/*
 * Holds banner settings in one mutable object filled by its nested Builder. Fields start at
 * defaults (placement "default", expiration 300000, precache show 15000 and load 2000, waterfall
 * retry 10000, no ad units, barrier 0) and are overwritten only by the setters that are called.
 * The class constructor is private, so only the Builder creates instances.
 */
package com.lorrafen.ads.banner.config;

import com.lorrafen.ads.banner.postbid.admob.config.AdMobBannerConfig;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import androidx.annotation.NonNull;

class BannerConfigImpl implements BannerConfig {

    private boolean enabled = true;
    private String placement = "default";
    /**
     * Left null unless the builder sets it; the getters return null in that case.
     */
    private String firstAdUnit = null;
    private String secondAdUnit = null;
    private int switchBarrier = 0;
    private long expirationTime = 300000L;

    private boolean precacheEnabled = true;
    private long precacheTimeShow = 15000L;
    private long precacheTimeLoad = 2000L;
    private long waterfallRetryTimeout = 10000L;
    /**
     * The map and list are replaced by reference through the builder setters, with no copying or
     * null check.
     */
    private Map<String, Long> showTimeByNetwork = new HashMap<>();
    private List<Long> retryStrategy = new ArrayList<>();
    private AdMobBannerConfig adMobConfig;

    private BannerConfigImpl() {

    }

    @Override
    public boolean isEnabled() {
        return enabled;
    }

    @Override
    public long getWaterfallRetryTimeout() {
        return waterfallRetryTimeout;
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
    public int getSwitchBarrier() {
        return switchBarrier;
    }

    @Override
    public String getPlacement() {
        return placement;
    }

    @Override
    public long getExpirationTime() {
        return expirationTime;
    }

    @Override
    public boolean isPrecacheEnabled() {
        return precacheEnabled;
    }

    @Override
    public long getPrecacheTimeShow() {
        return precacheTimeShow;
    }

    @Override
    public long getPrecacheTimeLoad() {
        return precacheTimeLoad;
    }

    @NonNull
    @Override
    public String toString() {
        // Lists only the scalar settings; the network map, retry list and AdMob config are left
        // out.
        return "BannerConfigImpl{" +
                "enabled=" + enabled +
                ", firstAdUnit='" + firstAdUnit + '\'' +
                ", secondAdUnit='" + secondAdUnit + '\'' +
                ", switchBarrier=" + switchBarrier +
                ", placement='" + placement + '\'' +
                ", expirationTime=" + expirationTime +
                ", precacheEnabled=" + precacheEnabled +
                ", precacheTimeShow=" + precacheTimeShow +
                ", precacheTimeLoad=" + precacheTimeLoad +
                ", waterfallRetryTimeout=" + waterfallRetryTimeout +
                '}';
    }

    /**
     * Each builder wraps exactly one config object and its setters write straight into it; no
     * value is validated.
     */
    static class Builder {
        private BannerConfigImpl config;

        Builder() {
            this.config = new BannerConfigImpl();
        }

        Builder setEnabled(boolean enabled) {
            config.enabled = enabled;
            return this;
        }

        Builder setPlacement(String placement) {
            config.placement = placement;
            return this;
        }

        Builder setFirstAdUnit(String adUnit) {
            config.firstAdUnit = adUnit;
            return this;
        }

        Builder setSecondAdUnit(String secondAdUnit) {
            config.secondAdUnit = secondAdUnit;
            return this;
        }

        Builder setSwitchBarrier(int barrier) {
            config.switchBarrier = barrier;
            return this;
        }

        Builder setExpirationTime(long expirationTime) {
            config.expirationTime = expirationTime;
            return this;
        }

        Builder setPrecacheEnabled(boolean precacheEnabled) {
            config.precacheEnabled = precacheEnabled;
            return this;
        }

        Builder setPrecacheTimeShow(long precacheTimeShow) {
            config.precacheTimeShow = precacheTimeShow;
            return this;
        }

        Builder setPrecacheTimeLoad(long precacheTimeLoad) {
            config.precacheTimeLoad = precacheTimeLoad;
            return this;
        }

        Builder setWaterfallRetryTimeout(long timeout) {
            config.waterfallRetryTimeout = timeout;
            return this;
        }

        Builder setShowTimeByNetwork(Map<String, Long> showTimeByNetwork) {
            config.showTimeByNetwork = showTimeByNetwork;
            return this;
        }

        Builder setRetryStrategy(List<Long> retryStrategy) {
            config.retryStrategy = retryStrategy;
            return this;
        }

        Builder setAdMobConfig(AdMobBannerConfig adMobConfig) {
            config.adMobConfig = adMobConfig;
            return this;
        }

        /**
         * Returns the same wrapped object on every call, so setters called after build still
         * change a config already handed out.
         */
        public BannerConfigImpl build() {
            return config;
        }
    }
}
