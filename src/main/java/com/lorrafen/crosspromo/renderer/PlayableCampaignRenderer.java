/*
 * Shows, detects and removes the playable promo dialog. It finds the dialog by the
 * CrossPromoPlayableDialog simple class name, which is the tag the base renderer gives the dialog
 * when it shows it.
 */
package com.lorrafen.crosspromo.renderer;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;

import com.lorrafen.crosspromo.log.CrossPromoLog;
import com.lorrafen.crosspromo.model.Campaign;
import com.lorrafen.crosspromo.ui.CrossPromoPlayableDialog;
import com.lorrafen.utils.LifecycleUtils;

public class PlayableCampaignRenderer extends CampaignRenderer {
    @Override
    public boolean isShown(FragmentActivity activity) {
        return LifecycleUtils.isFragmentAlreadyAdded(activity, CrossPromoPlayableDialog.class.getSimpleName());
    }

    @Override
    public void show(FragmentActivity activity, Campaign campaign) {
        super.show(activity, campaign);
        CrossPromoLog.i("Show CrossPromo Playable");
        showOnUiThread(activity, new CrossPromoPlayableDialog());
    }

    @Override
    public void hide(@NonNull FragmentActivity activity) {
        // Removal is tried only when a fragment with that tag has already been added.
        if (isShown(activity)) {
            LifecycleUtils.removeFragment(activity, CrossPromoPlayableDialog.class.getSimpleName());
        }
    }
}
