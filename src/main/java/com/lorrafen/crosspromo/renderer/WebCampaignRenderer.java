/*
 * Shows, detects and removes the web promo dialog. It finds the dialog by the CrossPromoWebDialog
 * simple class name, which is the tag the base renderer gives the dialog when it shows it.
 */
package com.lorrafen.crosspromo.renderer;

import androidx.fragment.app.FragmentActivity;

import com.lorrafen.crosspromo.log.CrossPromoLog;
import com.lorrafen.crosspromo.model.Campaign;
import com.lorrafen.crosspromo.ui.CrossPromoWebDialog;
import com.lorrafen.utils.LifecycleUtils;

public class WebCampaignRenderer extends CampaignRenderer {
    @Override
    public boolean isShown(FragmentActivity activity) {
        return LifecycleUtils.isFragmentAlreadyAdded(activity, CrossPromoWebDialog.class.getSimpleName());
    }

    @Override
    public void show(FragmentActivity activity, Campaign campaign) {
        super.show(activity, campaign);
        CrossPromoLog.i("Show CrossPromo Web");
        showOnUiThread(activity, new CrossPromoWebDialog());
    }

    @Override
    public void hide(FragmentActivity activity) {
        // Removal is tried only when a fragment with that tag has been added.
        if (isShown(activity)) {
            LifecycleUtils.removeFragment(activity, CrossPromoWebDialog.class.getSimpleName());
        }
    }
}
