/*
 * Reads an Amazon config object in the newer layout into an AmazonConfigImpl. It has a separate
 * enable flag and slot id for banner, interstitial and rewarded, plus an optional map of slot
 * prices. Each key is optional, and a missing one leaves its builder setter uncalled.
 */
package com.lorrafen.ads.bid.provider.amazon.config

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import common.utils.json.extensions.getJsonObject
import common.utils.json.extensions.getNumber
import common.utils.json.extensions.getString
import java.lang.reflect.Type
import java.util.HashMap

internal class AmazonConfigDeserializerV2 : JsonDeserializer<AmazonConfig> {

    /**
     * Copies every entry of the "slots" object into a map of name to float, so {"a": 1.5} gives a
     * → 1.5f. A value that cannot be read as a float makes asFloat throw, which fails the whole
     * parse.
     */
    private fun parseSlotPrices(jsonObject: JsonObject): Map<String, Float> {
        val map: MutableMap<String, Float> = HashMap()
        for ((k, v) in jsonObject.entrySet()) {
            map[k] = v.asFloat
        }

        return map
    }

    override fun deserialize(json: JsonElement, typeOfT: Type, context: JsonDeserializationContext): AmazonConfigImpl {
        val jsonObject: JsonObject = json.asJsonObject
        val builder = AmazonConfigImpl.Builder()

        // Each flag is on only when the number is exactly 1.
        jsonObject.getNumber("banner_enabled")?.let {
            builder.setBannerEnabled(it.toInt() == 1)
        }

        jsonObject.getNumber("inter_enabled")?.let {
            builder.setInterEnabled(it.toInt() == 1)
        }

        jsonObject.getNumber("rewarded_enabled")?.let {
            builder.setRewardedEnabled(it.toInt() == 1)
        }

        jsonObject.getString("appkey")?.let {
            builder.setAppKey(it)
        }

        jsonObject.getString("banner_slot_uuid")?.let {
            builder.setBannerSlotUuid(it)
        }

        jsonObject.getString("interstitial_slot_uuid")?.let {
            builder.setInterstitialSlotUuid(it)
        }

        jsonObject.getString("rewarded_slot_uuid")?.let {
            builder.setRewardedSlotUuid(it)
        }

        jsonObject.getJsonObject("slots")?.let {
            builder.setSlotPrices(parseSlotPrices(it))
        }

        return builder.build()
    }
}
