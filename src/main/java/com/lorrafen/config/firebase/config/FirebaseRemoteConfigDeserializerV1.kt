/*
 * Reads analytics.firebase_config.enabled and returns an EnabledFirebaseConfig that is enabled
 * only when that integer equals 1. If any level is missing, enabled defaults to 0, so the config
 * comes out disabled.
 */
package com.lorrafen.config.firebase.config

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonParseException
import common.utils.json.extensions.getInt
import common.utils.json.extensions.getJsonObject
import java.lang.reflect.Type

class FirebaseRemoteConfigDeserializerV1 : JsonDeserializer<FirebaseConfig> {

    @Throws(JsonParseException::class)
    override fun deserialize(json: JsonElement, typeOfT: Type, context: JsonDeserializationContext): FirebaseConfig {
        // A root that is not a JSON object makes asJsonObject throw IllegalStateException.
        val root = json.asJsonObject
        val analytics = root.getJsonObject("analytics")
        val firebaseConfig = analytics?.getJsonObject("firebase_config")
        val enabled = firebaseConfig?.getInt("enabled") ?: 0
        return EnabledFirebaseConfig(isEnabled = enabled == 1)
    }
}
