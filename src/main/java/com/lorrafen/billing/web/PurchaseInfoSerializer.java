/*
 * Gson calls serialize for each PurchaseInfo it writes and gets back a flat JSON object. All
 * values except the product type come from the purchase, and a null one is written as JSON null.
 */
package com.lorrafen.billing.web;

import androidx.annotation.NonNull;

import com.lorrafen.billing.BillingSettings;
import com.lorrafen.billing.entity.PurchaseInfo;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;

/**
 * Writes a purchase for the server's check: product, its type, order, token, time, and the
 * signed JSON with its signature.
 */
public class PurchaseInfoSerializer implements JsonSerializer<PurchaseInfo> {

    @NonNull
    private final BillingSettings settings;

    public PurchaseInfoSerializer(@NonNull BillingSettings settings) {
        this.settings = settings;
    }

    @Override
    public JsonElement serialize(PurchaseInfo src, Type typeOfSrc, JsonSerializationContext context) {
        JsonObject object = new JsonObject();
        object.addProperty("productId", src.getSku());
        // The type is not held on the purchase; it is looked up by SKU in the settings given at
        // construction.
        object.addProperty("type", settings.getProductType(src.getSku()));
        object.addProperty("orderId", src.getOrderId());
        object.addProperty("purchaseToken", src.getPurchaseToken());
        object.addProperty("purchaseTime", src.getPurchaseTime());
        // The raw purchase JSON goes as one string, so the text the signature covers reaches the
        // server unchanged.
        object.addProperty("json", src.getOriginalJson());
        object.addProperty("signature", src.getSignature());
        return object;
    }
}
