/*
 * Parses the nested "ads" member of a JSON object into AdsConfig, and returns a default AdsConfig
 * when parsing yields null.
 */
package com.lorrafen.ads.config

import com.google.gson.Gson
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import adsconfig.AdsConfig
import json.JsonUtils
import java.lang.reflect.Type

internal class AdsConfigDeserializer : JsonDeserializer<AdsConfig> {

    private val gson = Gson()

    override fun deserialize(
        json: JsonElement,
        typeOfT: Type?,
        context: JsonDeserializationContext?
    ): AdsConfig {
        val jsonObject = json.asJsonObject

        // A separate plain Gson parses the nested value instead of the context, so this
        // deserializer is not called again for that value.
        return gson.fromJson(JsonUtils.getElement(jsonObject, "ads"), AdsConfig::class.java)
                ?: AdsConfig()
    }
}
