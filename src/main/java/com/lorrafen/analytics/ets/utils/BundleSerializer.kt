/*
 * Gson serializer that writes each key of a Bundle as one property of a flat JSON object.
 */
package com.lorrafen.analytics.ets.utils

import android.os.Bundle
import com.google.gson.JsonElement
import com.google.gson.JsonNull
import com.google.gson.JsonObject
import com.google.gson.JsonPrimitive
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import java.lang.reflect.Type

/**
 * Writes a Bundle as a JSON object: numbers and booleans as such, other values as text.
 */
class BundleSerializer : JsonSerializer<Bundle> {
    override fun serialize(src: Bundle, typeOfSrc: Type, context: JsonSerializationContext): JsonElement =
        JsonObject().apply {
            for (key in src.keySet()) {
                @Suppress("DEPRECATION")
                add(key, when (val value = src.get(key)) {
                    null -> JsonNull.INSTANCE
                    is Number -> JsonPrimitive(value)
                    is Boolean -> JsonPrimitive(value)
                    else -> JsonPrimitive(value.toString())
                })
            }
        }
}
