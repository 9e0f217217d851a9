/*
 * Base of the campaign dialogs. The campaign restored from the arguments is reported through the
 * CrossPromo singleton: impression from onViewCreated, close from onDismiss, and click when a
 * subclass calls onClick. Each report is skipped while mCampaign is null.
 */
package com.lorrafen.crosspromo.ui;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.lorrafen.crosspromo.CrossPromo;
import com.lorrafen.crosspromo.model.Campaign;

/**
 * Campaign dialog: reads its campaign from the arguments and reports impression, click and close
 * to the CrossPromoManager.
 */
public abstract class BaseDialog extends DialogFragment implements CrossPromoDialogContract {

    static final String ARG_CAMPAIGN = "cross_promo_campaign";

    @Nullable
    protected Campaign mCampaign;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // mCampaign stays null when there are no arguments or the key is absent.
            mCampaign = getArguments().getParcelable(ARG_CAMPAIGN);
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The saved state is passed along so that onImpression can skip a view rebuilt from a
        // saved state.
        onImpression(savedInstanceState);
    }

    @Nullable
    @Override
    public Campaign getCampaign() {
        return mCampaign;
    }

    /**
     * Counts an impression once: not again when the dialog is restored from a saved state.
     */
    protected void onImpression(@Nullable Bundle savedInstanceState) {
        if (savedInstanceState == null && mCampaign != null) {
            CrossPromo.getInstance().getCrossPromoManager().onImpression(mCampaign);
        }
    }

    protected void onClick() {
        if (mCampaign != null) {
            CrossPromo.getInstance().getCrossPromoManager().onClick(mCampaign);
        }
    }

    protected void onClose() {
        if (mCampaign != null) {
            CrossPromo.getInstance().getCrossPromoManager().onClose(mCampaign);
        }
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        // Every dismissal reports a close, so subclasses that close through dismiss() need not
        // report it themselves.
        onClose();
    }
}
