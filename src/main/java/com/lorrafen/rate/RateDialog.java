/*
 * Builds an AlertDialog from a RateDataConfig's title, message and button labels. Either button
 * notifies the optional listener and then finishes the given activity; the positive button also
 * opens the app's Play Store page first.
 */
package com.lorrafen.rate;

import android.app.Activity;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StyleRes;
import androidx.appcompat.app.AlertDialog;

import com.lorrafen.rate.config.RateDataConfig;
import com.lorrafen.utils.MarketUtils;

public class RateDialog {

    /**
     * Creates rate dialog.
     */
    public static AlertDialog create(@NonNull final Activity context,
                                     @NonNull final RateDataConfig data,
                                     @Nullable final RateDialogClickListener listener,
                                     @StyleRes final int dialogTheme) {

        return new AlertDialog.Builder(context, dialogTheme)
                .setTitle(data.getTitle())
                .setMessage(data.getMessage())
                .setCancelable(false)
                .setPositiveButton(data.getOk(), (dialog, which) -> {
                    // The listener is null-checked and called first, before the store opens and
                    // before the activity is finished.
                    if (listener != null) {
                        listener.onPositiveClick();
                    }
                    MarketUtils.openAppInPlayStore(context);
                    context.finish();
                })
                .setNegativeButton(data.getCancel(), (dialog, which) -> {
                    if (listener != null) {
                        listener.onNegativeClick();
                    }
                    // On the negative branch the dialog is dismissed before the activity is
                    // finished.
                    dialog.dismiss();
                    context.finish();
                })
                .create();
    }
}
