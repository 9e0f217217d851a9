/*
 * Reads the crashlytics section of the object that StabilityConfigDeserializer passes in into a
 * CrashlyticsConfig, keeping the builder's defaults for anything that is absent or not an object.
 */
package com.lorrafen.stability.crashlytics.config

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import java.lang.reflect.Type
import crashlyticsconfig.CrashlyticsConfig
import crashlyticsconfig.CrashlyticsConfigImpl

/**
 * [JsonDeserializer] for [CrashlyticsConfig].
 */
class CrashlyticsConfigDeserializer : JsonDeserializer<CrashlyticsConfig> {

    override fun deserialize(
        json: JsonElement,
        typeOfT: Type,
        context: JsonDeserializationContext
    ): CrashlyticsConfig {
        val config = CrashlyticsConfigImpl.Builder()

        (json as? JsonObject)?.let {
            // The key is looked up inside the given object, so the caller must pass the parent of
            // "crashlytics", not the crashlytics object itself.
            val crashlyticsJson = jsonutils.JsonUtils.getObject(it, "crashlytics")
            crashlyticsJson?.let { crashlytics ->
                jsonutils.JsonUtils.getNumber(crashlytics, "analytics_logs_enabled")?.let {
                    config.analyticsLogsEnabled(analyticsLogsEnabled = it.toInt() == 1)
                }
            }
        }

        return config.build()
    }
}
