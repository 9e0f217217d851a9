/*
 * Reads AdMob banner settings. The placement comes from the top level, while the enable flag,
 * minimum price and price-to-ad-unit table come from the nested "admob_additional" object. Prices
 * arrive as decimal strings and are divided by PriceDivisor.get().
 */
package com.lorrafen.ads.banner.postbid.admob.config

import common.utils.json.extensions.getInt
import common.utils.json.extensions.getJsonObject
import common.utils.json.extensions.getString
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import java.lang.reflect.Type
import java.math.BigDecimal
import java.util.SortedMap
import java.util.TreeMap

/**
 * Deserializer of banner admob config.
 */
internal class AdMobBannerDeserializerV1 : JsonDeserializer<AdMobBannerConfig> {

    /**
     * TreeMap keeps ad units in ascending price order. Keys that are equal after parsing, such as
     * "1.5" and "1.50", collapse to the last one read.
     */
    private fun parseAdUnits(jsonObject: JsonObject): SortedMap<Double, String> =
        TreeMap<Double, String>().apply {
            jsonObject.entrySet().forEach { (price, adUnit) ->
                put(parsePrice(price),
                    adUnit.asString)
            }
        }

    /**
     * BigDecimal throws NumberFormatException on non-numeric text. divide without a scale throws
     * ArithmeticException when the quotient has no exact decimal form.
     */
    private fun parsePrice(string: String): Double =
        BigDecimal(string)
            .divide(PriceDivisor.get())
            .toDouble()

    override fun deserialize(
        json: JsonElement,
        typeOfT: Type,
        context: JsonDeserializationContext
    ): AdMobBannerConfig = with(json.asJsonObject) {
        val builder = AdMobBannerConfigImpl.Builder()

        getString("banner_placement")?.let {
            builder.setPlacement(it)
        }

        // Without this object, no enabled flag, minimum price or ad units are set.
        getJsonObject("admob_additional")?.let {
            it.getInt("banner_enabled")?.let { isEnabled ->
                builder.setEnabled(isEnabled == 1)
            }

            it.getString("banner_min_price")?.let { priceString ->
                builder.setMinPrice(parsePrice(priceString))
            }

            it.getJsonObject("banner_adunits")?.let { adUnitsObject ->
                parseAdUnits(adUnitsObject)?.let { adUnits ->
                    builder.setAdUnits(adUnits)
                }
            }
        }

        return builder.build()
    }

}
