/*
 * Parses the whole element into a CrossPromoConfig with a private Gson, where CampaignAdapter
 * handles every CampaignItem. The context passed in is ignored, so adapters registered elsewhere
 * do not apply.
 */
package com.lorrafen.crosspromo.config

import com.lorrafen.crosspromo.config.dto.CampaignItem
import com.lorrafen.crosspromo.config.dto.CrossPromoConfig
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonParseException
import java.lang.reflect.Type

class CrossPromoConfigAdapterV1 : JsonDeserializer<CrossPromoConfig> {

    private val gson: Gson = GsonBuilder()
            .registerTypeAdapter(CampaignItem::class.java, CampaignAdapter())
            .create()

    @Throws(JsonParseException::class)
    override fun deserialize(json: JsonElement, typeOfT: Type, context: JsonDeserializationContext): CrossPromoConfig {
        // Gson returns null for a JSON null input, and that case becomes a JsonParseException.
        return gson.fromJson(json, CrossPromoConfig::class.java) ?: throw JsonParseException("Config not valid")
    }

}
