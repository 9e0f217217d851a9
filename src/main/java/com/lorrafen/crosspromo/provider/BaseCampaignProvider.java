/*
 * Shared base for campaign providers: it holds the context, the settings and the placement config,
 * and it answers every Provider query with null, so each subclass overrides only the lookups it
 * supports. A provider returns nothing until updateConfig has stored a config. Install checks go
 * through the context kept here.
 */
package com.lorrafen.crosspromo.provider;

import android.content.Context;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lorrafen.crosspromo.CrossPromoSettings;
import com.lorrafen.crosspromo.model.Campaign;
import com.lorrafen.crosspromo.model.PlacementConfig;
import com.lorrafen.utils.AppUtils;
import com.lorrafen.utils.TextUtils;

public abstract class BaseCampaignProvider implements Provider {
    @NonNull
    private final Context mContext;
    @NonNull
    final CrossPromoSettings mSettings;
    @Nullable
    PlacementConfig mConfig;

    BaseCampaignProvider(@NonNull Context context, @NonNull CrossPromoSettings settings) {
        mContext = context;
        mSettings = settings;
    }

    @Override
    public void updateConfig(@NonNull PlacementConfig config) {
        mConfig = config;
    }

    /**
     * A campaign with an empty package name counts as not installed, and the device is not asked.
     */
    boolean isApplicationInstalled(@NonNull Campaign campaign) {
        return TextUtils.nonEmpty(campaign.getAppPackageName()) && AppUtils.isApplicationInstalled(mContext, campaign.getAppPackageName());
    }

    @Nullable
    @Override
    public Campaign getCampaign() {
        return null;
    }

    @Nullable
    @Override
    public Campaign getCampaign(int session) {
        return null;
    }

    @Nullable
    @Override
    public Campaign getNextCampaign() {
        return null;
    }
}
