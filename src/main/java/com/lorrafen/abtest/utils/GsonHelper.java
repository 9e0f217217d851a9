/*
 * Converts between flat JSON objects and String-to-String maps: jsonToMap parses with JsonParser
 * and reads each member value as a string, and mapToJson serializes with Gson.
 */
package com.lorrafen.abtest.utils;

import androidx.annotation.NonNull;
import androidx.collection.ArrayMap;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonSyntaxException;

import java.util.Map;

/**
 * Json helper class.
 */
public final class GsonHelper {

    @NonNull
    private final JsonParser jsonParser = new JsonParser();
    @NonNull
    private final Gson gson = new Gson();

    @NonNull
    public Map<String, String> jsonToMap(@NonNull String json) {
        Map<String, String> result = new ArrayMap<>();
        try {
            // The whole input is parsed before the loop, so a syntax error thrown by parse happens
            // before any entry is added.
            JsonObject jsonObject = jsonParser.parse(json).getAsJsonObject();
            for (Map.Entry<String, JsonElement> entry : jsonObject.entrySet()) {
                // getAsString turns primitive values into text, e.g. {"a":1,"b":true} gives a ->
                // "1" and b -> "true".
                result.put(entry.getKey(), entry.getValue().getAsString());
            }
        } catch (JsonSyntaxException jse) {
            // Ignore, return what was parsed so far
        }
        return result;
    }

    @NonNull
    public String mapToJson(Map<String, String> map) {
        // An empty map serializes to "{}".
        return gson.toJson(map);
    }

}
