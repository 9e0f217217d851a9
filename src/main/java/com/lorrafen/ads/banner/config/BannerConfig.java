/*
 * Declares the banner-specific settings on top of AdConfig, and provides a disabled fallback
 * instance.
 */
package com.lorrafen.ads.banner.config;

import androidx.annotation.NonNull;

import com.lorrafen.ads.config.AdConfig;

public interface BannerConfig extends AdConfig {

    @NonNull
    static BannerConfig empty() {
        // Only the enabled flag is changed; every other field keeps BannerConfigImpl's defaults.
        return new BannerConfigImpl.Builder().setEnabled(false).build();
    }

    long getExpirationTime();

    String getFirstAdUnit();

    String getPlacement();

    long getPrecacheTimeLoad();

    long getPrecacheTimeShow();

    String getSecondAdUnit();

    int getSwitchBarrier();

    boolean isPrecacheEnabled();
}
