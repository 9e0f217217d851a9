package com.lorrafen.ads.interstitial.config;

import androidx.annotation.NonNull;

import com.lorrafen.ads.config.AdConfig;

import java.util.Set;

public interface InterstitialConfig extends AdConfig {

    /**
     * Returns a disabled config with no ad units, no placements, a delay of 0 and the default
     * waterfall retry timeout of 10 seconds.
     */
    @NonNull
    static InterstitialConfig empty(){
        return new InterstitialConfigImpl.Builder().setEnabled(false).build();
    }

    /**
     * @return interstitial ad unit
     */
    String getAdUnit();

    /**
     * @return IronSource AdUnit
     */
    String getIronSourceAdUnit();

    /**
     * @return configured placements
     */
    Set<String> getPlacements();

    /**
     * @param placement placement name
     * @return {@code true} if specified placement is present in the config
     */
    boolean hasPlacement(String placement);

    long getDelay();

}
