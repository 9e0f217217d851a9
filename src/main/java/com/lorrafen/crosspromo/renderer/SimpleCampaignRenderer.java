/*
 * Shows, detects and removes the SimpleDialog by its simple class name, the tag the base renderer
 * uses when showing it. Unlike the other renderers, it writes no log line on show.
 */
package com.lorrafen.crosspromo.renderer;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;

import com.lorrafen.crosspromo.model.Campaign;
import com.lorrafen.crosspromo.ui.SimpleDialog;
import com.lorrafen.utils.LifecycleUtils;

public class SimpleCampaignRenderer extends CampaignRenderer {
    @Override
    public void show(FragmentActivity activity, Campaign campaign) {
        super.show(activity, campaign);
        showOnUiThread(activity, new SimpleDialog());
    }

    @Override
    public void hide(@NonNull FragmentActivity activity) {
        // Removal is tried only when a fragment with that tag has been added.
        if (isShown(activity)) {
            LifecycleUtils.removeFragment(activity, SimpleDialog.class.getSimpleName());
        }
    }

    @Override
    public boolean isShown(@NonNull FragmentActivity activity) {
        return LifecycleUtils.isFragmentAlreadyAdded(activity, SimpleDialog.class.getSimpleName());
    }
}
