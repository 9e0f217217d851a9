/*
 * Accepts a web campaign when the base fields are set and its campaign URL is non-empty; the URL
 * is not pattern-checked.
 */
package com.lorrafen.crosspromo.validation;

import com.lorrafen.crosspromo.model.CrossPromoWebCampaign;
import com.lorrafen.utils.TextUtils;

public class WebCampaignValidator extends BaseCampaignValidator<CrossPromoWebCampaign> {

    @Override
    public boolean isValid(CrossPromoWebCampaign item) {
        return super.isValid(item) && TextUtils.nonEmpty(item.getCampaignUrl());
    }
}
