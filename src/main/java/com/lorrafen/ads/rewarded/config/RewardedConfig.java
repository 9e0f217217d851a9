package com.lorrafen.ads.rewarded.config;

import androidx.annotation.NonNull;

import com.lorrafen.ads.config.AdConfig;

import java.util.Set;

public interface RewardedConfig extends AdConfig {

    /**
     * Disabled config with no ad units and no placements, so hasPlacement returns false for every
     * placement.
     */
    @NonNull
    static RewardedConfig empty() {
        return new RewardedConfigImpl.Builder().setEnabled(false).build();
    }

    String getFirstAdUnit();

    String getSecondAdUnit();

    String getIronSourceAdUnit();

    /** Returns unique set of Placements for which this config is acceptable. */
    Set<String> getPlacements();

    boolean hasPlacement(String placement);

}
