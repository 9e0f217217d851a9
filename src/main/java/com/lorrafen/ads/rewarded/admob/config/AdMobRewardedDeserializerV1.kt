/*
 * Reads the nested "admob_additional" object of a Gson tree into an AdMobRewardedConfig, setting a
 * builder field only when its key is present, so absent keys keep the builder's defaults. Prices
 * are divided by 1000, both the minimum price and each ad-unit key, and the ad units come out
 * sorted by that price in ascending order.
 */
package com.lorrafen.ads.rewarded.admob.config

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import common.utils.json.extensions.getFloatOrNull
import common.utils.json.extensions.getIntOrNull
import common.utils.json.extensions.getJsonObjectOrNull
import java.lang.reflect.Type
import java.util.SortedMap
import java.util.TreeMap

/**
 * Parse config from JsonObject.
 */
internal class AdMobRewardedDeserializerV1 : JsonDeserializer<AdMobRewardedConfig> {
    override fun deserialize(
        json: JsonElement,
        typeOfT: Type,
        context: JsonDeserializationContext
    ): AdMobRewardedConfig {
        val root = json.asJsonObject
        return AdMobRewardedConfigBuilder().apply {
            root.getJsonObjectOrNull(KEY_CONFIG)?.let {
                // Only the integer 1 enables; any other number sets false.
                it.getIntOrNull(KEY_REWARDED_ENABLED)?.let { rewardedEnabled(it == 1) }
                it.getFloatOrNull(KEY_MIN_PRICE)?.let { minPrice((it / 1000.toDouble())) }
                it.getJsonObjectOrNull(KEY_AD_UNITS)?.let { adUnits(parseAdUnits(it)) }
            }
        }.build()
    }

    private fun parseAdUnits(json: JsonObject): SortedMap<Double, String> {
        return TreeMap<Double, String>().apply {
            json.entrySet().forEach {
                val milliPrice = it.key.toDouble() / 1000.toDouble()
                put(milliPrice, it.value.asString)
            }
        }
    }


    private companion object {
        const val KEY_CONFIG = "admob_additional"
        const val KEY_REWARDED_ENABLED = "rewarded_enabled"
        const val KEY_MIN_PRICE = "rewarded_min_price"
        const val KEY_AD_UNITS = "rewarded_adunits"
    }
}
