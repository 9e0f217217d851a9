package com.lorrafen.crosspromo.config.dto

import com.google.gson.annotations.SerializedName
import com.lorrafen.crosspromo.model.Campaign
import com.lorrafen.crosspromo.model.PlacementConfig
import java.util.ArrayList

/**
 * Cross-promo config as it comes from the server: "main" and "rewarded" placements.
 */
class CrossPromoConfig(
    @SerializedName("main")
    val main: Placement? = null,
    @SerializedName("rewarded")
    val rewarded: Placement? = null,
) {

    class Placement(
        @SerializedName("enabled")
        val enabled: Int = 0,
        @SerializedName("cache")
        val cache: Int = 0,
        @SerializedName("campaigns")
        val campaigns: List<CampaignItem?>? = null,
    ) {
        fun toConfig(): PlacementConfig = PlacementConfig().also {
            it.setEnabled(enabled)
            it.setCache(cache)
            // Entries that did not pass validation are dropped.
            it.setCampaigns(ArrayList<Campaign>(campaigns.orEmpty().mapNotNull { item -> item?.campaign }))
        }
    }

    /**
     * Maps to the model the cross-promo pipeline works with; a missing placement is empty.
     */
    fun toConfig(): com.lorrafen.crosspromo.model.CrossPromoConfig =
        com.lorrafen.crosspromo.model.CrossPromoConfig().also {
            it.setMainConfig(main?.toConfig() ?: PlacementConfig.empty())
            it.setRewardedConfig(rewarded?.toConfig() ?: PlacementConfig.empty())
        }
}
