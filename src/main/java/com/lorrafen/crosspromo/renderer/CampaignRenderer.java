/*
 * Common show logic for the dialog renderers. show stores the campaign, and a subclass then passes
 * a new dialog to showOnUiThread, which puts the campaign into the dialog's arguments and shows it
 * in a fresh fragment transaction. The transaction is tagged with the dialog's simple class name,
 * and subclasses find the dialog by that tag.
 */
package com.lorrafen.crosspromo.renderer;

import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;

import com.lorrafen.crosspromo.log.CrossPromoLog;
import com.lorrafen.crosspromo.model.Campaign;
import com.lorrafen.crosspromo.ui.BaseDialog;

import io.reactivex.Completable;
import io.reactivex.functions.Action;

public abstract class CampaignRenderer implements Renderer {
    @Nullable
    private Campaign campaign;

    @Override
    public void show(FragmentActivity activity, Campaign campaign) {
        // Must run before showOnUiThread, which copies this field into the dialog's arguments.
        this.campaign = campaign;
    }

    void showOnUiThread(@NonNull final FragmentActivity ctx, final @NonNull BaseDialog dialog) {
        Bundle args = new Bundle();
        args.putParcelable("cross_promo_campaign", campaign);
        dialog.setArguments(args);
        final FragmentTransaction transaction = ctx.getSupportFragmentManager().beginTransaction();
        final String tag = dialog.getClass().getSimpleName();
        onUiThread(() -> dialog.show(transaction, tag))
                .doOnError(throwable -> CrossPromoLog.e("Error on CampaignRenderer", throwable))
                .subscribe(() -> { }, throwable -> { });
    }

    private Completable onUiThread(final @NonNull Action action) {
        // The action runs on the subscribing thread, at subscription time. An exception is sent to
        // onError, and the onComplete that follows it is then ignored by the emitter.
        return Completable.create(emitter -> {
            try {
                action.run();
            } catch (Exception exception) {
                emitter.onError(exception);
            }

            emitter.onComplete();
        }).doOnError(throwable -> CrossPromoLog.e("Error on CampaignRenderer", throwable));
    }
}
