/*
 * Exposes the campaign a cross-promo dialog shows, or null when none.
 */
package com.lorrafen.crosspromo.ui;

import androidx.annotation.Nullable;

import com.lorrafen.crosspromo.model.Campaign;

public interface CrossPromoDialogContract {

    @Nullable
    Campaign getCampaign();
}
