/*
 * Reads native ad settings from a JSON object into a NativeConfigImpl builder: an enabled flag,
 * the ad unit, the placement names and a retry schedule, each set only when its key exists.
 */
package com.lorrafen.ads.nativead.config

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import common.utils.json.extensions.getInt
import common.utils.json.extensions.getJsonArray
import common.utils.json.extensions.getJsonObject
import common.utils.json.extensions.getString
import java.lang.reflect.Type

/**
 * Deserializes [NativeAdConfig] from JsonObject.
 */
internal class NativeAdConfigDeserializerV1 : JsonDeserializer<NativeAdConfig> {

    override fun deserialize(
        json: JsonElement,
        typeOfT: Type,
        context: JsonDeserializationContext
    ): NativeAdConfig {
        val data = json.asJsonObject
        val config = NativeConfigImpl.Builder()

        // Only 1 enables native ads.
        data.getInt("native")?.let { isEnabled ->
            config.setEnabled(isEnabled == 1)
        }
        data.getString("native_adunit")?.let { adUnit ->
            config.setAdUnit(adUnit)
        }
        // Placements are the object's keys; their values are not read.
        data.getJsonObject("native_placements")?.let { placements ->
            config.setPlacements(placements.keySet())
        }
        // Seconds become milliseconds in array order: [2, 4] gives [2000, 4000].
        data.getJsonArray("native_retry_strategy")?.let { retryStrategy ->
            config.setRetryStrategy(retryStrategy.map { it.asLong * 1000L })
        }

        return config.build()
    }
}
