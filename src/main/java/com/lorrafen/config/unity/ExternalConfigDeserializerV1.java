/*
 * Gson deserializer that picks one string, chosen by the constructor's key, out of a JSON object's
 * extended_params member. It returns an empty string when either the member or the key is absent.
 */
package com.lorrafen.config.unity;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;

public class ExternalConfigDeserializerV1 implements JsonDeserializer<String> {
    private final String key;

    public ExternalConfigDeserializerV1(String key) {
        this.key = key;
    }

    @Override
    public String deserialize(JsonElement json, Type typeOfT,
                                 JsonDeserializationContext context) throws JsonParseException {
        if (!json.getAsJsonObject().has("extended_params"))
            return "";

        JsonObject value = json.getAsJsonObject().getAsJsonObject("extended_params");
        if (!value.has(key))
            return "";
        // The value is read with getAsString, so a JSON number or boolean comes back as text, e.g.
        // 3 becomes "3".
        return value.get(key).getAsString();
    }
}
