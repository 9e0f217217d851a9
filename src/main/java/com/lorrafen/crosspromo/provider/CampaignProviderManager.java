/*
 * Builds one main and one rewarded provider on the same context and settings, gives each its own
 * placement from a cross-promo config, and chooses which campaigns to preload. getCampaignsToCache
 * keys main campaigns by the next session they are due in, so the result is ordered by that
 * session, and then appends the rewarded provider's next campaign. That rewarded pick reads the
 * config last passed to updateConfig, not this method's argument, so updateConfig must run first.
 */
package com.lorrafen.crosspromo.provider;

import android.content.Context;
import androidx.annotation.NonNull;

import com.lorrafen.crosspromo.CrossPromoSettings;
import com.lorrafen.crosspromo.model.Campaign;
import com.lorrafen.crosspromo.model.CrossPromoConfig;

import java.util.ArrayList;
import java.util.concurrent.ConcurrentSkipListMap;

public class CampaignProviderManager {
    private static final int DEFAULT_CACHE_LIMIT = 5;
    @NonNull
    private final Provider mCampaignProvider;
    @NonNull
    private final Provider mRewardedCampaignProvider;

    public CampaignProviderManager(@NonNull Context context, @NonNull CrossPromoSettings settings) {
        this.mCampaignProvider = new CampaignProvider(context, settings);
        this.mRewardedCampaignProvider = new RewardedCampaignProvider(context, settings);
    }

    @NonNull
    public Provider getCampaignProvider() {
        return mCampaignProvider;
    }

    @NonNull
    public Provider getCampaignRewardedProvider() {
        return mRewardedCampaignProvider;
    }

    public void updateConfig(@NonNull CrossPromoConfig config) {
        mCampaignProvider.updateConfig(config.getMainConfig());
        mRewardedCampaignProvider.updateConfig(config.getRewardedConfig());
    }

    public ArrayList<Campaign> getCampaignsToCache(@NonNull CrossPromoConfig config, int session) {
        int cacheLimit = config.getMainConfig().getCache();
        // Keeps the limit within 1..5: a config cache of 0 or 8 becomes 5, while 3 stays 3.
        if (cacheLimit <= 0 || cacheLimit > DEFAULT_CACHE_LIMIT) {
            cacheLimit = DEFAULT_CACHE_LIMIT;
        }

        ConcurrentSkipListMap<Integer, Campaign> cacheCandidates = new ConcurrentSkipListMap<>();

        if (config.isMainEnabled()) {
            int cacheCounter = 0;
            for (Campaign campaign : config.getMainConfig().getCampaigns()) {
                // The counter also rises for campaigns that are counted but not stored, as seen
                // below, so the result can hold fewer main campaigns than cacheLimit.
                if (cacheCounter == cacheLimit) {
                    break;
                }
                if (!campaign.needsPreload()) {
                    continue;
                }
                // For start 3 and interval 2, session 4 gives 5 and session 1 gives 3. A session
                // of 0 or less gives -1 for every campaign, so only the first preloadable one is
                // kept.
                int nextShowSession = CampaignProvider.getNextShowSession(campaign, session);
                if (cacheCandidates.containsKey(nextShowSession)) {
                    continue;
                }
                boolean somethingIsBeforeOrAfter = false;
                // If a campaign already chosen can also be shown in that session, this one is
                // skipped but still uses up a cache slot.
                for (Campaign anotherCampaign : cacheCandidates.values()) {
                    somethingIsBeforeOrAfter = anotherCampaign.canBeShown(nextShowSession);
                    if (somethingIsBeforeOrAfter) {
                        ++cacheCounter;
                        break;
                    }
                }
                if (!somethingIsBeforeOrAfter) {
                    cacheCandidates.putIfAbsent(nextShowSession, campaign);
                    ++cacheCounter;
                }
            }
        }

        ArrayList<Campaign> result = new ArrayList(cacheCandidates.values());
        if (config.isRewardedEnabled()) {
            Campaign rewardedCandidate = mRewardedCampaignProvider.getNextCampaign();
            if (rewardedCandidate != null) {
                result.add(rewardedCandidate);
            }
        }
        return result;
    }
}
