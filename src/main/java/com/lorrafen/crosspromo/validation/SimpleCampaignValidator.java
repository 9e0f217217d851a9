/*
 * Accepts a simple dialog campaign when the base fields are set, click and impression are valid
 * web URLs, and the title, message and both button texts are non-empty.
 */
package com.lorrafen.crosspromo.validation;

import com.lorrafen.crosspromo.model.CrossPromoSimpleCampaign;
import com.lorrafen.utils.TextUtils;

public class SimpleCampaignValidator extends BaseCampaignValidator<CrossPromoSimpleCampaign> {

    @Override
    public boolean isValid(CrossPromoSimpleCampaign item) {
        // super.isValid runs first, so a null item gives false before any getter is called.
        return super.isValid(item)
                && isValidUrl(item.getClickUrl())
                && isValidUrl(item.getImpressionUrl())
                && TextUtils.nonEmpty(item.getTitle())
                && TextUtils.nonEmpty(item.getMessage())
                && TextUtils.nonEmpty(item.getActionBtnText())
                && TextUtils.nonEmpty(item.getCloseBtnText());
    }
}
