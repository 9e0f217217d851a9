/*
 * Shows a native AlertDialog for a simple text campaign. onCreate takes the campaign from the
 * fragment arguments, and onCreateDialog builds the title, message and two buttons from it.
 * Showing and dismissing the dialog are passed to the inherited impression and close callbacks.
 */
package com.lorrafen.crosspromo.ui;

import android.app.Dialog;
import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.appcompat.app.AlertDialog;

import com.lorrafen.crosspromo.log.CrossPromoLog;
import com.lorrafen.crosspromo.model.Campaign;
import com.lorrafen.crosspromo.model.CrossPromoSimpleCampaign;

public class SimpleDialog extends BaseDialog implements CrossPromoDialogContract {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Not cancelable, so back presses and outside taps don't close it; only the buttons do.
        setCancelable(false);

        if (getArguments() == null) {
            CrossPromoLog.e("Args is empty. Ignore show");
            dismiss();
            return;
        }

        Campaign campaign = getArguments().getParcelable("cross_promo_campaign");
        if (campaign == null) {
            dismiss();
        }

        this.mCampaign = campaign;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        // The cast requires the stored campaign to be a CrossPromoSimpleCampaign; any other
        // subtype throws ClassCastException.
        CrossPromoSimpleCampaign campaign = (CrossPromoSimpleCampaign) getCampaign();
        FragmentActivity activity = getActivity();

        if (campaign == null || activity == null) {
            // Without a campaign or activity the fragment is dismissed. A plain base dialog is
            // still returned, because this method must not return null.
            dismissAllowingStateLoss();
            return super.onCreateDialog(savedInstanceState);
        }

        AlertDialog dialog = new AlertDialog.Builder(activity)
                .setTitle(campaign.getTitle())
                .setMessage(campaign.getMessage())
                .setPositiveButton(campaign.getActionBtnText(), (d, w) -> onClick())
                .setNegativeButton(campaign.getCloseBtnText(), (d, w) -> d.dismiss())
                .create();

        dialog.setOnDismissListener(d -> onClose());
        dialog.setOnShowListener(d -> onImpression(savedInstanceState));
        dialog.show();

        return dialog;
    }
}
