/*
 * Gson adapter for PurchaseInfo. serialize writes three properties: the original JSON, the
 * signature and the saved flag. deserialize reads them back into a new PurchaseInfo. It reuses
 * PurchaseSerializer's json and signature keys, so both formats store those fields under the same
 * names.
 */
package com.lorrafen.billing.entity;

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
 * Stores a {@link PurchaseInfo} as its original JSON, signature and saved flag, and rebuilds it
 * from them.
 */
public class PurchaseInfoSerializer implements JsonSerializer<PurchaseInfo>, JsonDeserializer<PurchaseInfo> {

    private static final String SAVED = "saved";

    @Override
    public JsonElement serialize(PurchaseInfo src, Type typeOfSrc, JsonSerializationContext context) {
        JsonObject object = new JsonObject();
        object.addProperty(PurchaseSerializer.JSON, src.getOriginalJson());
        object.addProperty(PurchaseSerializer.SIGNATURE, src.getSignature());
        object.addProperty(SAVED, src.isSaved());
        return object;
    }

    @Override
    public PurchaseInfo deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
        JsonObject object = json.getAsJsonObject();
        try {
            // All three properties must be present, because Gson's get returns null for a missing
            // one and the call on it then throws. A JSONException from the constructor is rethrown
            // as Gson's JsonParseException.
            return new PurchaseInfo(object.get(PurchaseSerializer.JSON).getAsString(),
                                    object.get(PurchaseSerializer.SIGNATURE).getAsString(),
                                    object.get(SAVED).getAsBoolean());
        } catch (JSONException e) {
            throw new JsonParseException(e);
        }
    }
}
