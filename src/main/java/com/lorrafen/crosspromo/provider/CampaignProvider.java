package com.lorrafen.crosspromo.provider;

import android.content.Context;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lorrafen.crosspromo.CrossPromoSettings;
import com.lorrafen.crosspromo.log.CrossPromoLog;
import com.lorrafen.crosspromo.model.Campaign;
import com.lorrafen.utils.TextUtils;

public class CampaignProvider extends BaseCampaignProvider {

    CampaignProvider(@NonNull Context context, @NonNull CrossPromoSettings settings) {
        super(context, settings);
    }

    /**
     * Returns the first session after the given one in which the campaign is scheduled, or -1 for a non-positive session.
     */
    static int getNextShowSession(@NonNull Campaign campaign, int session) {
        if (session <= 0) {
            return -1;
        }
        if (session < campaign.getStart()) {
            return campaign.getStart();
        }

        // Both operands are ints, so the division already truncates and the floor has no effect.
        // (9 - 3) / 4 gives 1.
        int t1 = (int) (Math.floor((session - campaign.getStart()) / campaign.getInterval()));
        return campaign.getStart() + campaign.getInterval() * (t1 + 1);
    }

    /**
     * Function returns campaign that can be shown in the session
     *
     * @param session current session number
     * @return campaign or null
     */
    @Nullable
    @Override
    public Campaign getCampaign(int session) {
        // Only campaigns whose app is not installed and whose id is non-empty can be returned.
        if (mConfig == null) {
            return null;
        }
        if (!mConfig.isEnabled()) {
            return null;
        }
        for (Campaign campaign : mConfig.getCampaigns()) {
            if (!campaign.canBeShown(session)) {
                continue;
            }

            if (!isApplicationInstalled(campaign)) {
                if (TextUtils.isEmpty(campaign.getId())) {
                    continue;
                }

                // Blocks the calling thread until settings emit. An empty impressions stream makes
                // blockingGet throw.
                int impressions = mSettings.getImpressions(campaign.getId())
                        .take(1)
                        .singleOrError()
                        .blockingGet();

                if (impressions >= campaign.getCount()) {
                    CrossPromoLog.i("Target impressions count %d reached. Ignore show", campaign.getCount());
                    continue; // campaign is exceed count of shows
                }
                CrossPromoLog.i("Campaign %s", campaign.toString());
                return campaign;
            }
        }
        CrossPromoLog.i("There is no scheduled campaigns on %d session", session);
        return null;
    }

}
