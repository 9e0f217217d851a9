/*
 * Accepts a full-screen campaign only when the base fields are set and the click, impression, both
 * media and close-button image URLs all pass the web-URL check.
 */
package com.lorrafen.crosspromo.validation;

import com.lorrafen.crosspromo.model.CrossPromoCampaign;

public class FullCampaignValidator extends BaseCampaignValidator<CrossPromoCampaign> {

    @Override
    public boolean isValid(CrossPromoCampaign item) {
        return super.isValid(item)
                && isValidUrl(item.getClickUrl())
                && isValidUrl(item.getImpressionUrl())
                && isValidUrl(item.getMediaUrlPortrait())
                && isValidUrl(item.getMediaUrlLandscape())
                && isValidUrl(item.getCloseBtnImgUrl());
    }
}
