/*
 * Parses a server event object with short keys, where "n" is required and "s" and "p" are
 * optional. deserialize unwraps the element as an object and delegates to parseEvent.
 */
package com.lorrafen.abtest.config

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParseException
import java.lang.reflect.Type

internal class ServerEventDeserializerV1 : JsonDeserializer<ServerEvent> {

    private fun parseEvent(jsonObject: JsonObject): ServerEvent {
        val event = ServerEvent()

        // A missing name aborts the enclosing parse. For example, {"s":"x"} throws with the
        // message "Server event must contain 'n' field".
        if (jsonObject.has("n").not()) {
            throw JsonParseException(
                String.format("Server event must contain '%s' field", "n")
            )
        } else {
            event.name = jsonObject.get("n").asString
        }

        if (jsonObject.has("s")) {
            event.service = jsonObject.get("s").asString
        }

        if (jsonObject.has("p")) {
            val jsonParams = jsonObject.getAsJsonObject("p")
            val params: MutableMap<String, String> = mutableMapOf()

            // Each value is read with asString, so numbers keep their text form: {"p":{"id":5}}
            // gives id → "5". An empty "p" object still sets an empty map.
            for ((key, value) in jsonParams.entrySet()) {
                params[key] = value.asString
            }

            event.params = params
        }

        return event
    }

    override fun deserialize(
        json: JsonElement,
        typeOfT: Type,
        context: JsonDeserializationContext
    ): ServerEvent {
        return parseEvent(json.asJsonObject)
    }

}
