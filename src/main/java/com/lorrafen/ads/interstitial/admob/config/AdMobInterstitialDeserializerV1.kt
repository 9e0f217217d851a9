/*
 * Reads the optional admob_additional object into an AdMobConfig builder, setting only the fields
 * whose keys exist, so missing ones keep the builder's defaults; inter_adunits goes through
 * parseAdUnits.
 */
package com.lorrafen.ads.interstitial.admob.config

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import common.utils.json.extensions.getFloat
import common.utils.json.extensions.getInt
import common.utils.json.extensions.getJsonObject
import java.lang.reflect.Type
import java.util.SortedMap
import java.util.TreeMap

/**
 * Deserializes [AdMobConfig] from JsonObject.
 */
internal class AdMobInterstitialDeserializerV1 : JsonDeserializer<AdMobConfig> {

    private fun parseAdUnits(jsonObject: JsonObject): SortedMap<Double, String> {
        val prioritizedAdunits = TreeMap<Double, String>()
        for ((priority, adUnitId) in jsonObject.entrySet()) {
            prioritizedAdunits[priority.toDouble().div(1000)] = adUnitId.asString
        }
        return prioritizedAdunits
    }

    override fun deserialize(
        json: JsonElement,
        typeOfT: Type,
        context: JsonDeserializationContext
    ): AdMobConfig {
        val data = json.asJsonObject
        val config = AdMobConfigImpl.Builder()
        val additional = data.getJsonObject("admob_additional");
        if (additional != null) {
            // Only 1 enables interstitials; any other integer disables them.
            additional.getInt("inter_enabled")?.let { enabled ->
                config.setInterEnabled(enabled == 1)
            }
            // The price is scaled by 1000 as well: 2500 becomes 2.5.
            additional.getFloat("inter_min_price")?.let { minPrice ->
                config.setInterMinPrice(minPrice.toDouble().div(1000))
            }
            additional.getJsonObject("inter_adunits")?.let { attemptsObject ->
                config.setAdUnits(parseAdUnits(attemptsObject))
            }
        }
        return config.build()
    }
}
