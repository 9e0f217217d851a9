/*
 * Gson deserializer that maps a server object onto an Amazon ad config builder, reading an on/off
 * flag and three string values.
 */
package com.lorrafen.ads.network.config;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;

/**
 * Every key is optional and absent keys keep the builder defaults.
 */
public class AmazonConfigDeserializer implements JsonDeserializer<AmazonConfig> {

    /**
     * A root that is not a JSON object makes getAsJsonObject throw before any key is read.
     */
    @Override
    public AmazonConfig deserialize(final JsonElement json, final Type typeOfT, final JsonDeserializationContext context) throws JsonParseException {
        final JsonObject jsonObject = json.getAsJsonObject();

        final AmazonConfigImpl.Builder builder = new AmazonConfigImpl.Builder();

        if (jsonObject.has("enabled")) {
            // Only the number 1 turns the network on; e.g. {"enabled":0,"appkey":"k"} yields a
            // disabled config with app key "k" and the builder's default slot ids.
            builder.setEnabled(jsonObject.getAsJsonPrimitive("enabled").getAsInt() == 1);
        }

        if (jsonObject.has("appkey")) {
            builder.setAppKey(jsonObject.getAsJsonPrimitive("appkey").getAsString());
        }

        if (jsonObject.has("banner_slot_uuid")) {
            builder.setBannerSlotUuid(jsonObject.getAsJsonPrimitive("banner_slot_uuid").getAsString());
        }

        if (jsonObject.has("interstitial_slot_uuid")) {
            builder.setInterstitialSlotUuid(jsonObject.getAsJsonPrimitive("interstitial_slot_uuid").getAsString());
        }

        return builder.build();
    }

}
