/*
 * Deserializes a RateConfig from JSON by finding a "rate" object and mapping it onto
 * RateConfigImpl. A root-level "rate" wins over one inside "ads1". When neither section is
 * present, a default instance is returned instead of an error.
 */
package com.lorrafen.rate.config

import com.google.gson.Gson
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParseException

import java.lang.reflect.Type

internal class RateConfigAdapter : JsonDeserializer<RateConfig> {

    /**
     * A plain Gson with no adapters registered keeps this call from recursing back into this
     * deserializer.
     */
    private fun parseRate(jsonObject: JsonObject): RateConfig =
        Gson().fromJson(jsonObject.getAsJsonObject("rate"), RateConfigImpl::class.java)


    // The "rate" section is read from the root or from the nested "ads1" object
    @Throws(JsonParseException::class)
    override fun deserialize(
        json: JsonElement,
        typeOfT: Type,
        context: JsonDeserializationContext
    ): RateConfig {
        val jsonObject = json.asJsonObject
        if (jsonObject.has("rate")) {
            return parseRate(jsonObject)
        } else if (jsonObject.has("ads1")) {
            val adsJsonObject = jsonObject.getAsJsonObject("ads1")
            if (adsJsonObject.has("rate")) {
                return parseRate(adsJsonObject)
            }
        }

        // Also reached when "ads1" exists but holds no "rate".
        return RateConfigImpl()
    }
}
