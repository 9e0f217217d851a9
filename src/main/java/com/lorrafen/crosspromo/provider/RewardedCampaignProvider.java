/*
 * Picks rewarded campaigns in rotation, using a per-campaign flag map stored in the settings as
 * JSON. fillImpressionsMap rebuilds the map from the stored JSON and the current placement: -1
 * marks a campaign not yet shown, 1 marks one already shown, removed from the config or with its
 * app installed, and 0 marks one available again after a reset. getCampaign and getNextCampaign
 * both return the first configured campaign whose flag is within the allowed limit. Only
 * getCampaign writes that pick back as 1, so getNextCampaign can be used for preloading without
 * moving the rotation on.
 */
package com.lorrafen.crosspromo.provider;

import android.content.Context;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lorrafen.crosspromo.CrossPromoSettings;
import com.lorrafen.crosspromo.model.Campaign;
import com.lorrafen.crosspromo.model.PlacementConfig;
import com.lorrafen.utils.TextUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.TreeMap;

public class RewardedCampaignProvider extends BaseCampaignProvider {
    @NonNull
    private final Gson mGson;

    RewardedCampaignProvider(@NonNull Context context, @NonNull CrossPromoSettings settings) {
        super(context, settings);
        mGson = new Gson();
    }

    /**
     * Function returns campaign to be shown and stores its impression
     */
    @Nullable
    @Override
    public Campaign getCampaign() {
        if (mConfig == null) {
            return null;
        }
        if (!mConfig.isEnabled()) {
            return null;
        }
        if (!mConfig.hasCampaigns()) {
            return null;
        }
        String impressions = mSettings.getRewardedCampaignsImpressions();

        TreeMap<String, Integer> impressionsMap = fillImpressionsMap(mConfig, impressions);

        // When any -1 is in the map, only never-shown campaigns qualify; otherwise campaigns
        // flagged 0 do. For {a:1, b:-1, c:0} the limit is -1 and b is picked.
        int minAllowedImpressions = 0;

        // Campaigns that were never shown take priority
        if (impressionsMap.containsValue(-1)) {
            minAllowedImpressions = -1;
        }

        for (Campaign campaign : mConfig.getCampaigns()) {
            if (TextUtils.isEmpty(campaign.getId())) {
                continue;
            }
            int campaignImpressions = getImpression(impressionsMap, campaign.getId());
            if (campaignImpressions > minAllowedImpressions) {
                continue;
            }

            // Marking the pick as 1 and saving the whole map is what moves the rotation on to
            // another campaign on the next call.
            impressionsMap.put(campaign.getId(), 1);
            mSettings.saveRewardedCampaignsImpressions(mGson.toJson(impressionsMap));
            return campaign;
        }
        return null;
    }

    /**
     * Function returns campaign to be cached
     */
    @Nullable
    @Override
    public Campaign getNextCampaign() {
        if (mConfig == null) {
            return null;
        }
        if (!mConfig.isEnabled()) {
            return null;
        }
        if (!mConfig.hasCampaigns()) {
            return null;
        }
        String impressions = mSettings.getRewardedCampaignsImpressions();

        TreeMap<String, Integer> impressionsMap = fillImpressionsMap(mConfig, impressions);

        int minAllowedImpressions = 0;

        // Campaigns that were never shown take priority
        if (impressionsMap.containsValue(-1)) {
            minAllowedImpressions = -1;
        }

        for (Campaign campaign : mConfig.getCampaigns()) {
            if (TextUtils.isEmpty(campaign.getId())) {
                continue;
            }
            int campaignImpressions = getImpression(impressionsMap, campaign.getId());
            if (campaignImpressions > minAllowedImpressions) {
                continue;
            }

            return campaign;
        }
        return null;
    }

    /**
     * A campaign id that is absent from the map reads as -1, the same as never shown.
     */
    private int getImpression(@NonNull TreeMap<String, Integer> impressionsMap, @NonNull String campaignId) {
        Integer impressions = impressionsMap.get(campaignId);
        if (impressions != null) {
            return impressions;
        }

        return -1;
    }

    private TreeMap<String, Integer> fillImpressionsMap(@NonNull PlacementConfig config, @NonNull String impressions) {
        Type impressionsGenericType = new TypeToken<TreeMap<String, Integer>>() {
        }.getType();
        TreeMap<String, Integer> impressionsMap = mGson.fromJson(impressions, impressionsGenericType);

        if (impressionsMap == null) {
            impressionsMap = new TreeMap<>();
        }

        // Campaigns new to the config start at -1, so they take priority on the next pick.
        for (Campaign campaign : config.getCampaigns()) {
            if (!impressionsMap.containsKey(campaign.getId())) {
                impressionsMap.put(campaign.getId(), -1);
            }
        }

        for (String campaignId : impressionsMap.keySet()) {
            Integer previousImpressionValue = impressionsMap.get(campaignId);
            Campaign campaign = config.getCampaign(campaignId);
            // Ids no longer found in the config become 1 and stay in the stored map. Campaigns
            // whose app is not installed keep their earlier flag.
            if (campaign == null || !isApplicationInstalled(campaign)) {
                if (impressionsMap.containsKey(campaignId)) {
                    impressionsMap.put(campaignId, campaign == null ? 1 : previousImpressionValue);
                }
                continue;
            }

            // An installed app rules its campaign out for as long as the app stays installed.
            impressionsMap.put(campaignId, 1);
        }

        // Reset campaign state once every campaign has been shown
        if (impressionsMap.containsValue(0) || impressionsMap.containsValue(-1)) {
            return impressionsMap;
        }

        // Reached only when no flag is 0 or -1. Campaigns present in the config whose app is not
        // installed go back to 0, while installed or removed ones stay at 1. For example, {a:1,
        // b:1} with neither app installed becomes {a:0, b:0}.
        for (String campaignId : impressionsMap.keySet()) {
            Campaign campaign = config.getCampaign(campaignId);
            if (campaign == null || isApplicationInstalled(campaign)) {
                continue;
            }
            impressionsMap.put(campaignId, 0);
        }

        return impressionsMap;
    }
}
