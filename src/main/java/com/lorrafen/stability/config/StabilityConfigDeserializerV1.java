/*
 * Builds a StabilityConfig for Gson by reading optional fields from the nested stability object
 * and setting only those present on a StabilityConfigImpl builder. getObject makes each missing or
 * non-object level read as null, so a document with no stability object or no handler section just
 * skips those setters.
 */
package com.lorrafen.stability.config;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;
import java.util.HashSet;

/**
 * Reads {@link StabilityConfig} from the "stability" object of the config:
 * <pre>
 * "stability": {
 *   "signal_handler": {"enabled": true},
 *   "anr_handler": {"enabled": true, "timeout": 5, "filter": ["*"]}
 * }
 * </pre>
 * Missing parts keep the defaults of {@link StabilityConfig#empty()}.
 */
public class StabilityConfigDeserializerV1 implements JsonDeserializer<StabilityConfig> {

    @Override
    public StabilityConfig deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context)
            throws JsonParseException {
        StabilityConfigImpl.Builder builder = new StabilityConfigImpl.Builder();
        // The incoming json may itself be null or not an object; getObject then returns null, and
        // each later lookup on that null also returns null.
        JsonObject stability = getObject(json, "stability");
        JsonObject signalHandler = getObject(stability, "signal_handler");
        if (signalHandler != null && signalHandler.has("enabled")) {
            builder.setSignalHandlerEnabled(signalHandler.get("enabled").getAsBoolean());
        }
        JsonObject anrHandler = getObject(stability, "anr_handler");
        if (anrHandler != null) {
            if (anrHandler.has("enabled")) {
                builder.setAnrHandlerEnabled(anrHandler.get("enabled").getAsBoolean());
            }
            if (anrHandler.has("timeout")) {
                // A present value that isn't a number, such as "5s", makes getAsInt throw instead
                // of keeping the default.
                builder.setAnrTimeout(anrHandler.get("timeout").getAsInt());
            }
            // A filter that isn't an array is ignored; an array replaces the default set as a
            // whole, with duplicates collapsed, so ["*", "*"] gives {"*"}.
            if (anrHandler.has("filter") && anrHandler.get("filter").isJsonArray()) {
                HashSet<String> filter = new HashSet<>();
                for (JsonElement entry : anrHandler.getAsJsonArray("filter")) {
                    filter.add(entry.getAsString());
                }
                builder.setAnrFilter(filter);
            }
        }
        return builder.build();
    }

    private static JsonObject getObject(JsonElement json, String key) {
        if (json == null || !json.isJsonObject()) {
            return null;
        }
        JsonElement value = json.getAsJsonObject().get(key);
        return value != null && value.isJsonObject() ? value.getAsJsonObject() : null;
    }
}
