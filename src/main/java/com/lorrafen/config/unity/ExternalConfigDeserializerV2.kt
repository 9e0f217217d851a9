package com.lorrafen.config.unity

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonParseException
import java.lang.reflect.Type

/**
 * Only extracts the `extended_params` object of the config as a raw JSON string.
 */
internal class ExternalConfigDeserializerV2 : JsonDeserializer<String> {

    @Throws(JsonParseException::class)
    override fun deserialize(
        json: JsonElement,
        typeOfT: Type,
        context: JsonDeserializationContext
    ): String {
        // Throws IllegalStateException when the root is not a JSON object.
        val smartXAsJson = json.asJsonObject

        return if (!smartXAsJson.has(EXTENDED_PARAMS)) { // Empty Json in case if extended params are missing
            "{}"
        } else {
            // Serialises whatever value is stored. An explicit JSON null yields "null", not "{}".
            smartXAsJson.get(EXTENDED_PARAMS).toString()
        }
    }

    private companion object {
        const val EXTENDED_PARAMS = "extended_params"
    }
}
