package com.lorrafen.crosspromo.provider;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lorrafen.crosspromo.model.Campaign;
import com.lorrafen.crosspromo.model.PlacementConfig;

/**
 * Provider gives actual campaigns for cache and show.
 */
public interface Provider {
    /**
     * Replaces the placement config used by the provider
     *
     * @param config placement config
     */
    void updateConfig(@NonNull PlacementConfig config);

    /**
     * Function returns campaign to be shown
     */
    Campaign getCampaign();

    /**
     * Function returns campaign that can be shown in the session
     *
     * @param session current session number
     * @return campaign or null
     */
    Campaign getCampaign(int session);

    /**
     * Function returns the next campaign to be shown, if any
     *
     * @return campaign or null
     */
    @Nullable
    Campaign getNextCampaign();
}
