/*
 * Holds settings for two placements, read by Gson from the JSON keys "main" and "rewarded". Each
 * placement starts as an empty PlacementConfig, so a new instance, or JSON missing either key,
 * still has both present. The aggregate checks OR the two placements together: the config counts
 * as enabled, or as having campaigns, when either placement does. Equality and hashing use both
 * placements.
 */
package com.lorrafen.crosspromo.model;

import androidx.annotation.NonNull;
import androidx.core.util.ObjectsCompat;

import com.google.gson.annotations.SerializedName;

public class CrossPromoConfig {

    @SerializedName("main")
    @NonNull
    private PlacementConfig mainConfig = PlacementConfig.empty();

    @SerializedName("rewarded")
    @NonNull
    private PlacementConfig rewardedConfig = PlacementConfig.empty();

    /**
     * Both placements are empty, so isEnabled and hasCampaigns return false (enabled is 0 and the
     * lists are empty).
     */
    public static CrossPromoConfig empty() {
        return new CrossPromoConfig();
    }

    @NonNull
    public PlacementConfig getMainConfig() {
        return mainConfig;
    }

    public void setMainConfig(@NonNull PlacementConfig mainConfig) {
        this.mainConfig = mainConfig;
    }

    @NonNull
    public PlacementConfig getRewardedConfig() {
        return rewardedConfig;
    }

    public void setRewardedConfig(@NonNull PlacementConfig rewardedConfig) {
        this.rewardedConfig = rewardedConfig;
    }

    /**
     * For example, main with enabled 0 and rewarded with enabled 1 gives true.
     */
    public boolean isEnabled() {
        return isMainEnabled() || isRewardedEnabled();
    }

    public boolean hasCampaigns() {
        return hasMainCampaigns() || hasRewardedCampaigns();
    }

    public boolean isMainEnabled() {
        return mainConfig.isEnabled();
    }

    public boolean isRewardedEnabled() {
        return rewardedConfig.isEnabled();
    }

    public boolean hasMainCampaigns() {
        return mainConfig.hasCampaigns();
    }

    public boolean hasRewardedCampaigns() {
        return rewardedConfig.hasCampaigns();
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        CrossPromoConfig config = (CrossPromoConfig) o;
        // Delegates to PlacementConfig.equals, which compares enabled, cache and the campaigns in
        // list order.
        return ObjectsCompat.equals(mainConfig, config.mainConfig) &&
                ObjectsCompat.equals(rewardedConfig, config.rewardedConfig);
    }

    @Override
    public int hashCode() {
        return ObjectsCompat.hash(mainConfig, rewardedConfig);
    }

    @NonNull
    @Override
    public String toString() {
        return "CrossPromoConfig{" +
                "main=" + mainConfig +
                ", rewarded=" + rewardedConfig +
                '}';
    }
}
