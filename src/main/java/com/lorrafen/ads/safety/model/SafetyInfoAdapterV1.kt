/*
 * Converts a SafetyModel to and from a flat JSON object holding four strings: type, creative_id,
 * click_url and network. Both directions use the same key names, so serialize output can be fed
 * back to deserialize, which builds a SafetyInfoImpl. A null model is written as JSON null and
 * read back as null.
 */
package com.lorrafen.ads.safety.model

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonNull
import com.google.gson.JsonObject
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import common.utils.json.extensions.getStringOrNull
import java.lang.reflect.Type

internal class SafetyInfoAdapterV1 : JsonSerializer<SafetyModel>, JsonDeserializer<SafetyModel?> {
    override fun serialize(src: SafetyModel?, typeOfSrc: Type?, context: JsonSerializationContext?): JsonElement {
        return if (src == null) {
            JsonNull.INSTANCE
        } else {
            JsonObject().apply {
                addProperty("type", src.adType)
                addProperty("creative_id", src.creativeId)
                addProperty("click_url", src.clickUrl)
                addProperty("network", src.networkName)
            }
        }
    }

    override fun deserialize(
        json: JsonElement?,
        typeOfT: Type?,
        context: JsonDeserializationContext?
    ): SafetyModel? {
        // Handling JSON null here keeps asJsonObject from throwing on a stored null model.
        if (json == null || json is JsonNull) {
            return null
        }
        val root = json.asJsonObject
        // Any field that getStringOrNull does not supply becomes an empty string, so the result
        // never holds a null field.
        val type = root.getStringOrNull("type") ?: ""
        val creativeId = root.getStringOrNull("creative_id") ?: ""
        val clickUrl = root.getStringOrNull("click_url") ?: ""
        val networkName = root.getStringOrNull("network") ?: ""

        return SafetyInfoImpl(
            adType = type,
            creativeId = creativeId,
            clickUrl = clickUrl,
            networkName = networkName
        )
    }
}
