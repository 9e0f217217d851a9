/*
 * Turns a compact server JSON object into an analytics Event for Gson: the required "n" value
 * names the event, an optional "s" sets a suffix and an optional "p" object supplies string
 * parameters, all applied through Event's builder.
 */
package com.lorrafen.abtest.config;

import androidx.collection.ArrayMap;

import com.lorrafen.analytics.event.Event;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;
import java.util.Map;

public class EventDeserializerV1 implements JsonDeserializer<Event> {

    private static Event parseEvent(final JsonObject json) throws JsonParseException {
        final String eventNameFieldName = "n";
        if (!json.has(eventNameFieldName)) {
            throw new JsonParseException(String.format("Server event must contain '%s' field", eventNameFieldName));
        }

        // Create event builder.
        final Event.EventBuilder builder = Event.newBuilder(json.get(eventNameFieldName).getAsString());

        // Set event suffix.
        if (json.has("s")) {
            builder.setSuffix(json.get("s").getAsString());
        }

        // Set event params if any.
        if (json.has("p")) {
            final JsonObject params = json.getAsJsonObject("p");
            final Map<String, String> paramValues = new ArrayMap<>();

            // Every parameter value is flattened with getAsString, so {"p":{"k":1,"b":true}}
            // yields k="1" and b="true"; a nested object as a value makes getAsString throw.
            for (Map.Entry<String, JsonElement> entry : params.entrySet()) {
                paramValues.put(entry.getKey(), entry.getValue().getAsString());
            }

            builder.setParams(paramValues);
        }

        return builder.build();
    }

    @Override
    public Event deserialize(final JsonElement json, final Type typeOfT, final JsonDeserializationContext context) throws JsonParseException {
        // The root must be a JSON object; typeOfT and context are not used.
        return parseEvent(json.getAsJsonObject());
    }
}
