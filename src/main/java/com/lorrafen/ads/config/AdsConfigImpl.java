/*
 * Mutable holder behind AdsConfig, filled only through its nested Builder. The builder creates one
 * instance, its setters write that instance's fields directly, and build() checks the six exposed
 * sections before handing out that same object. Two setter families write the same fields: the
 * ...Config names and the short names the V1 reader calls, where setBid also derives the Amazon
 * section from the bid section.
 */
package com.lorrafen.ads.config;

import androidx.annotation.NonNull;

import com.lorrafen.ads.analytics.config.AnalyticsConfig;
import com.lorrafen.ads.banner.config.BannerConfig;
import com.lorrafen.ads.bid.config.BidConfig;
import com.lorrafen.ads.interstitial.config.InterstitialConfig;
import com.lorrafen.ads.nativead.config.NativeConfig;
import com.lorrafen.ads.network.config.AmazonConfig;
import com.lorrafen.ads.mopub.config.MoPubConfig;
import com.lorrafen.ads.rewarded.config.RewardedConfig;
import com.lorrafen.ads.safety.config.SafetyConfig;

class AdsConfigImpl implements AdsConfig {

    private boolean oldUser;

    private BannerConfig bannerConfig;
    private InterstitialConfig interstitialConfig;
    private RewardedConfig rewardedConfig;
    private NativeConfig nativeConfig;

    private AmazonConfig amazonConfig;

    private AnalyticsConfig analyticsConfig;

    private BidConfig bidConfig;
    private MoPubConfig moPubConfig;
    private SafetyConfig safetyConfig;

    /**
     * Private so instances come only from Builder; sections stay null until a setter fills them.
     */
    private AdsConfigImpl() {
        oldUser = false;
    }

    @Override
    public boolean isOldUser() {
        return oldUser;
    }

    /**
     * The non-null promise on these getters holds only because build() rejects a null section and
     * this file hands out no instance before build().
     */
    @NonNull
    @Override
    public BannerConfig getBannerConfig() {
        return bannerConfig;
    }

    @NonNull
    @Override
    public InterstitialConfig getInterstitialConfig() {
        return interstitialConfig;
    }

    @NonNull
    @Override
    public RewardedConfig getRewardedConfig() {
        return rewardedConfig;
    }

    @NonNull
    @Override
    public NativeConfig getNativeConfig() {
        return nativeConfig;
    }

    @NonNull
    @Override
    public AmazonConfig getAmazonConfig() {
        return amazonConfig;
    }

    @NonNull
    @Override
    public AnalyticsConfig getAnalyticsConfig() {
        return analyticsConfig;
    }

    @NonNull
    @Override
    public String toString() {
        return "AdsConfigImpl{"
                + "oldUser=" + oldUser
                + ", bannerConfig=" + bannerConfig
                + ", interstitialConfig=" + interstitialConfig
                + ", rewardedConfig=" + rewardedConfig
                + ", nativeConfig=" + nativeConfig
                + ", amazonConfig=" + amazonConfig
                + ", analyticsConfig=" + analyticsConfig
                + '}';
    }

    /**
     * Wraps a single AdsConfigImpl created up front, so build() returns that same object: a second
     * build() returns the identical instance, and setter calls made after build() change the
     * config already handed out.
     */
    static class Builder {
        private AdsConfigImpl config;

        Builder() {
            config = new AdsConfigImpl();
            // A config without an analytics section keeps the default values.
            config.analyticsConfig = AnalyticsConfig.empty();
        }

        Builder setOldUser(boolean isOldUser) {
            config.oldUser = isOldUser;
            return this;
        }

        /**
         * Setters accept null without complaint; a missing section is only caught later, in
         * build().
         */
        Builder setBannerConfig(BannerConfig bannerConfig) {
            config.bannerConfig = bannerConfig;
            return this;
        }

        Builder setInterstitialConfig(InterstitialConfig interstitialConfig) {
            config.interstitialConfig = interstitialConfig;
            return this;
        }

        Builder setRewardedConfig(RewardedConfig rewardedConfig) {
            config.rewardedConfig = rewardedConfig;
            return this;
        }

        Builder setNativeConfig(NativeConfig nativeConfig) {
            config.nativeConfig = nativeConfig;
            return this;
        }

        Builder setAmazonConfig(AmazonConfig amazonConfig) {
            config.amazonConfig = amazonConfig;
            return this;
        }

        /**
         * Passing null here replaces the default set in the Builder constructor, and build() then
         * throws.
         */
        Builder setAnalyticsConfig(AnalyticsConfig analyticsConfig) {
            config.analyticsConfig = analyticsConfig;
            return this;
        }

        // The names the V1 reader calls. The bid section's Amazon bidder is the Amazon config the
        // header bidding manager reads; without one, Amazon is off.
        Builder setBanner(BannerConfig bannerConfig) {
            return setBannerConfig(bannerConfig);
        }

        Builder setInterstitial(InterstitialConfig interstitialConfig) {
            return setInterstitialConfig(interstitialConfig);
        }

        Builder setRewarded(RewardedConfig rewardedConfig) {
            return setRewardedConfig(rewardedConfig);
        }

        Builder setNativeAd(NativeConfig nativeConfig) {
            return setNativeConfig(nativeConfig);
        }

        Builder setAnalytics(AnalyticsConfig analyticsConfig) {
            return setAnalyticsConfig(analyticsConfig);
        }

        /**
         * If bidConfig is null or its getAmazon() returns null, the Amazon section becomes
         * AmazonConfig.empty() rather than null, so build() still passes; e.g. setBid(null) stores
         * a null bid section and an empty Amazon one. setBid and setAmazonConfig write the same
         * field, so whichever runs last wins.
         */
        Builder setBid(BidConfig bidConfig) {
            config.bidConfig = bidConfig;
            final AmazonConfig amazon = bidConfig == null ? null : bidConfig.getAmazon();
            return setAmazonConfig(amazon == null ? AmazonConfig.empty() : amazon);
        }

        Builder setMoPub(MoPubConfig moPubConfig) {
            config.moPubConfig = moPubConfig;
            return this;
        }

        Builder setSafety(SafetyConfig safetyConfig) {
            config.safetyConfig = safetyConfig;
            return this;
        }

        /**
         * All six sections must be set (analytics starts at its defaults), otherwise
         * IllegalArgumentException; this is what lets the getters promise non-null. oldUser is
         * optional.
         */
        public AdsConfigImpl build() {
            if (config.bannerConfig == null || config.interstitialConfig == null || config.rewardedConfig == null || config.nativeConfig == null || config.amazonConfig == null
                    || config.analyticsConfig == null) {
                throw new IllegalArgumentException("AdsConfig not configured");
            }

            return config;
        }
    }
}
