/*
 * Read-only view of the whole ads configuration: an old-user flag plus banner, interstitial,
 * rewarded, native, Amazon and analytics sections, each declared non-null. The static empty()
 * builds one through the package-private AdsConfigImpl.Builder, so callers get a valid config
 * without parsing anything.
 */
package com.lorrafen.ads.config;

import androidx.annotation.NonNull;

import com.lorrafen.ads.analytics.config.AnalyticsConfig;
import com.lorrafen.ads.banner.config.BannerConfig;
import com.lorrafen.ads.interstitial.config.InterstitialConfig;
import com.lorrafen.ads.nativead.config.NativeConfig;
import com.lorrafen.ads.network.config.AmazonConfig;
import com.lorrafen.ads.rewarded.config.RewardedConfig;

public interface AdsConfig {
    /**
     * All six sections are set here because build() throws IllegalArgumentException if any is
     * null; oldUser is left at false.
     */
    @NonNull
    static AdsConfig empty() {
        return new AdsConfigImpl.Builder()
                .setBannerConfig(BannerConfig.empty())
                .setInterstitialConfig(InterstitialConfig.empty())
                .setNativeConfig(NativeConfig.empty())
                .setRewardedConfig(RewardedConfig.empty())
                .setAmazonConfig(AmazonConfig.empty())
                .setAnalyticsConfig(AnalyticsConfig.empty())
                .build();
    }

    boolean isOldUser();

    @NonNull
    BannerConfig getBannerConfig();

    @NonNull
    InterstitialConfig getInterstitialConfig();

    @NonNull
    RewardedConfig getRewardedConfig();

    @NonNull
    NativeConfig getNativeConfig();

    @NonNull
    AmazonConfig getAmazonConfig();

    @NonNull
    AnalyticsConfig getAnalyticsConfig();
}
