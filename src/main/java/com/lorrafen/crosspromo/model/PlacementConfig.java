/*
 * Settings for one placement: an int enabled flag and a cache value mapped by Gson, plus a
 * campaign list that code fills through setCampaigns. The field holding the list is marked
 * @Expose(deserialize = false). It is created once and never replaced: setCampaigns copies into
 * it, and getCampaigns hands out that same live list. Equality requires the same flag, the same
 * cache and the same campaigns in the same order.
 */
package com.lorrafen.crosspromo.model;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.util.ObjectsCompat;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class PlacementConfig {

    @SerializedName("enabled")
    private int enabled;

    @SerializedName("cache")
    private int cache;

    @Expose(deserialize = false)
    @NonNull
    private ArrayList<Campaign> campaigns = new ArrayList<>();

    public static PlacementConfig empty() {
        return new PlacementConfig();
    }

    @NonNull
    public ArrayList<Campaign> getCampaigns() {
        return campaigns;
    }

    /**
     * Copies into the existing list instead of replacing it, so a list returned earlier by
     * getCampaigns sees the new contents. Passing that same list in empties it, because clear runs
     * before addAll.
     */
    public void setCampaigns(@NonNull ArrayList<Campaign> campaigns) {
        this.campaigns.clear();
        this.campaigns.addAll(campaigns);
    }

    @Nullable
    public Campaign getCampaign(@NonNull String id) {
        if (campaigns.isEmpty()) {
            return null;
        }

        for (final Campaign campaign : campaigns) {
            if (id.equals(campaign.getId())) {
                return campaign;
            }
        }
        return null;
    }

    public boolean hasCampaigns() {
        return !campaigns.isEmpty();
    }

    public boolean isEnabled() {
        return enabled == 1;
    }

    public void setEnabled(final int enabled) {
        this.enabled = enabled;
    }

    public int getCache() {
        return cache;
    }

    public void setCache(final int cache) {
        this.cache = cache;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        PlacementConfig config = (PlacementConfig) o;

        // ObjectsCompat.equals boxes the ints here; the result is the same as comparing with ==.
        if (!ObjectsCompat.equals(enabled, config.enabled)) {
            return false;
        }

        if (!ObjectsCompat.equals(cache, config.cache)) {
            return false;
        }

        // The lists must match in size and then element by element in order, so the same campaigns
        // in a different order are not equal.
        if (getCampaigns().size() != config.getCampaigns().size()) {
            return false;
        } else {
            for (int i = 0; i < campaigns.size(); ++i) {
                if (!(ObjectsCompat.equals(campaigns.get(i), config.campaigns.get(i)))) {
                    return false;
                }
            }
        }
        return true;
    }

    @Override
    public int hashCode() {
        // A list's hash depends on element order, which matches the ordered comparison in equals.
        return ObjectsCompat.hash(enabled, campaigns, cache);
    }

    @NonNull
    @Override
    public String toString() {
        return "PlacementConfig{" +
                "enabled='" + enabled + '\'' +
                ", cache=" + cache +
                ", campaigns=" + campaigns +
                '}';
    }
}
