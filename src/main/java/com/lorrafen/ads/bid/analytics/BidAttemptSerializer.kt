/*
 * Turns a BidAttempt into a flat JSON object for Gson. Names, start and delta are always written;
 * the success flag and cpm are added only when they carry a value.
 */
package com.lorrafen.ads.bid.analytics

import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import java.lang.reflect.Type

internal class BidAttemptSerializer : JsonSerializer<BidAttempt> {

    override fun serialize(data: BidAttempt, typeOfSrc: Type, context: JsonSerializationContext): JsonElement {
        val jsonObject = JsonObject()
        jsonObject.addProperty("adgroup_name", data.adgroupName)
        jsonObject.addProperty("adunit_name", data.adunitName)
        jsonObject.addProperty("start", data.start)
        jsonObject.addProperty("delta", data.delta)
        // A failed attempt gets no "successful" key at all rather than a 0.
        if (data.successful) {
            jsonObject.addProperty("successful", 1)
        }
        if (data.cpm > 0) {
            jsonObject.addProperty("cpm", data.cpm)
        }
        return jsonObject
    }
}
