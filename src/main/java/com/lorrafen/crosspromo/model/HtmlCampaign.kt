package com.lorrafen.crosspromo.model

/**
 * Adds campaignUrl for the HTML content, separate from clickUrl and impressionUrl.
 */
interface HtmlCampaign : CampaignInfo {

    /**
     * Url of the html content
     */
    val campaignUrl: String
}
