/*
 * Reads and writes promo slider settings as a JSON object nested under a single "promo_slider"
 * key. A Gson instance that registers this adapter uses it to unwrap that level when reading and
 * to add it back when writing. In both directions, the inner object is handled by a private plain
 * Gson.
 */
package com.lorrafen.promoslider.core.config

import com.lorrafen.promoslider.core.config.dto.PromoSliderDto
import com.google.gson.Gson
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParseException
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import java.lang.reflect.Type

internal class PromoSliderConfigAdapterV1 : JsonDeserializer<PromoSliderDto>,
    JsonSerializer<PromoSliderDto> {

    /**
     * Uses a separate plain Gson rather than the passed context, so that handling PromoSliderDto
     * does not re-enter this adapter and recurse.
     */
    private val gson = Gson()

    @Throws(JsonParseException::class)
    override fun deserialize(
        json: JsonElement,
        typeOfT: Type,
        context: JsonDeserializationContext,
    ): PromoSliderDto {
        val root = json.asJsonObject
        if (!root.has(CONFIG_KEY)) {
            // If the key is missing, the result is a DTO whose fields are all null.
            return PromoSliderDto()
        }

        val configNode = root.getAsJsonObject(CONFIG_KEY)
        return gson.fromJson(configNode, PromoSliderDto::class.java)
            ?: throw JsonParseException("PromoSlider config is not valid")
    }

    override fun serialize(
        src: PromoSliderDto?,
        typeOfSrc: Type?,
        context: JsonSerializationContext?,
    ): JsonElement {
        val root = JsonObject().apply {
            // Example: PromoSliderDto(isEnabled = 1) becomes {"promo_slider":{"enabled":1}}, since
            // default Gson leaves out null fields.
            add(CONFIG_KEY, gson.toJsonTree(src))
        }
        return root
    }

    private companion object {
        const val CONFIG_KEY: String = "promo_slider"
    }
}
