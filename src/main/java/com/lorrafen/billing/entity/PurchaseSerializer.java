/*
 * Gson adapter that saves a Billing Library Purchase as two string properties, its original JSON
 * and its signature. It rebuilds the Purchase by passing both back to the Purchase constructor.
 */
package com.lorrafen.billing.entity;

import com.android.billingclient.api.Purchase;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import org.json.JSONException;

import java.lang.reflect.Type;

/**
 * Stores a {@link Purchase} as its original JSON and signature, and rebuilds it from them.
 */
public class PurchaseSerializer implements JsonSerializer<Purchase>, JsonDeserializer<Purchase> {

    /**
     * These package-visible keys are shared with PurchaseInfoSerializer, so both formats name
     * these fields alike.
     */
    static final String JSON = "json";
    static final String SIGNATURE = "signature";

    @Override
    public JsonElement serialize(Purchase src, Type typeOfSrc, JsonSerializationContext context) {
        JsonObject object = new JsonObject();
        object.addProperty(JSON, src.getOriginalJson());
        object.addProperty(SIGNATURE, src.getSignature());
        return object;
    }

    @Override
    public Purchase deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
        JsonObject object = json.getAsJsonObject();
        try {
            // Both properties are required. A JSONException thrown by the constructor reaches the
            // caller as Gson's JsonParseException.
            return new Purchase(object.get(JSON).getAsString(), object.get(SIGNATURE).getAsString());
        } catch (JSONException e) {
            throw new JsonParseException(e);
        }
    }
}
