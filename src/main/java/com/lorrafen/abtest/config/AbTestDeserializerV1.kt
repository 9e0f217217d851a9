/*
 * Reads one A/B test entry into an AbTestGroup, copying the optional "name" and "group" strings.
 * When "custom_events" is present, it parses that array with a Gson instance that hands each
 * element to ServerEventDeserializerV1. AbTestConfigDeserializerV1 calls this for each "ab_groups"
 * element.
 */
package com.lorrafen.abtest.config

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonParseException
import java.lang.reflect.Type

internal class AbTestDeserializerV1 : JsonDeserializer<AbTest> {

    /**
     * A fresh Gson is built on each call, and only when "custom_events" exists.
     */
    private fun createGson(): Gson =
        GsonBuilder()
            .registerTypeAdapter(ServerEvent::class.java, ServerEventDeserializerV1())
            .create()

    @Throws(JsonParseException::class)
    override fun deserialize(
        json: JsonElement,
        typeOfT: Type,
        context: JsonDeserializationContext
    ): AbTest = with(json.asJsonObject) {
        val group = AbTestGroup()

        if (has("name")) {
            group.name = get("name").asString
        }

        if (has("group")) {
            group.group = get("group").asString
        }

        // An empty array gives an empty list. Any element lacking "n" makes the whole parse fail
        // with JsonParseException.
        if (has("custom_events")) {
            group.events = createGson()
                .fromJson(getAsJsonArray("custom_events"), Array<ServerEvent>::class.java)
                .asList()
        }

        return group
    }

}
