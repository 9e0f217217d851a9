/*
 * Writes a WaterfallAttempt as a flat JSON object holding ad group, ad unit, cpm, start and delta,
 * in that key order.
 */
package com.lorrafen.ads.analytics.waterfall

import base.core.waterfall.WaterfallAttempt
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import java.lang.reflect.Type

internal class WaterfallAttemptSerializer : JsonSerializer<WaterfallAttempt> {

    override fun serialize(
        data: WaterfallAttempt,
        typeOfSrc: Type,
        context: JsonSerializationContext
    ): JsonElement {
        return JsonObject().apply {
            addProperty("adgroup_name", data.adGroupName)
            addProperty("adunit_name", data.adUnitName)
            addProperty("cpm", data.cpm)
            addProperty("start", data.start)
            addProperty("delta", data.delta)
            // Only true is written, and it is written as the number 1. A false attempt has no
            // "successful" key, so readers must treat absence as false.
            if (data.successful) {
                addProperty("successful", 1)
            }
        }
    }

}
