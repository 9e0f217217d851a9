/*
 * Gson deserializer that builds a native ad config from a server object, setting the enabled flag
 * from "native" and the ad unit from "native_adunit" when each is present and otherwise leaving
 * the builder's own values.
 */
package com.lorrafen.ads.nativead.config;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;

public class NativeConfigDeserializerV1 implements JsonDeserializer<BaseNativeConfig> {

    @Override
    public NativeConfig deserialize(final JsonElement json, final Type typeOfT, final JsonDeserializationContext context) throws JsonParseException {
        final JsonObject jsonObject = json.getAsJsonObject();

        final NativeConfigImpl.Builder builder = new NativeConfigImpl.Builder();

        // Parse native enabled flag
        if (jsonObject.has("native")) {
            // Only the number 1 enables; 0, 2 or any other number disables, and a non-numeric
            // string makes getAsInt throw.
            builder.setEnabled(jsonObject.getAsJsonPrimitive("native").getAsInt() == 1);
        }

        // Parse ad unit
        if (jsonObject.has("native_adunit")) {
            builder.setAdUnit(jsonObject.getAsJsonPrimitive("native_adunit").getAsString());
        }

        return builder.build();
    }

}
