/*
 * Builds a Facebook bid config from a JSON object by copying two on/off flags and three strings
 * into a FacebookConfigImpl builder. A key that is missing is never passed to the builder.
 */
package com.lorrafen.ads.bid.provider.facebook.config

import common.utils.json.extensions.getNumber
import common.utils.json.extensions.getString
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import java.lang.reflect.Type

internal class FacebookConfigDeserializer : JsonDeserializer<FacebookConfig> {

    override fun deserialize(
        json: JsonElement,
        typeOfT: Type,
        context: JsonDeserializationContext
    ): FacebookConfigImpl {
        val jsonObject = json.asJsonObject
        return FacebookConfigImpl.Builder().apply {
            // Only a number whose int value is exactly 1 turns the flag on, so 0, 2 or -1 all give
            // false.
            jsonObject.getNumber("inter_enabled")?.let { number ->
                setInterEnabled(number.toInt() == 1)
            }
            jsonObject.getNumber("rewarded_enabled")?.let { number ->
                setRewardedEnabled(number.toInt() == 1)
            }
            // Strings are copied as they are, with no check for blank values.
            jsonObject.getString("app_id")?.let { string ->
                setAppId(string)
            }
            jsonObject.getString("interstitial_placement")?.let { string ->
                setInterstitialPlacement(string)
            }
            jsonObject.getString("rewarded_placement")?.let { string ->
                setRewardedPlacement(string)
            }
        }.build()
    }
}
