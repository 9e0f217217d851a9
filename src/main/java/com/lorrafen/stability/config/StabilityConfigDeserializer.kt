/*
 * Builds a StabilityConfig from Gson JSON, handing the nested section to
 * CrashlyticsConfigDeserializer. The builder is always built and returned, so input that is not an
 * object, or that has no "stability" object, yields the builder's defaults rather than an error.
 */
package com.lorrafen.stability.config

import com.lorrafen.stability.crashlytics.config.CrashlyticsConfigDeserializer
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import java.lang.reflect.Type
import stabilityconfig.StabilityConfig

/**
 * [JsonDeserializer] for [StabilityConfig].
 */
class StabilityConfigDeserializer(
    private val crashlyticsConfigDeserializer: CrashlyticsConfigDeserializer = CrashlyticsConfigDeserializer()
) : JsonDeserializer<StabilityConfig> {

    override fun deserialize(
        json: JsonElement,
        typeOfT: Type,
        context: JsonDeserializationContext
    ): StabilityConfig {
        val config = StabilityConfigImpl.Builder()

        (json as? JsonObject)?.let {
            val stabilityJson = jsonutils.JsonUtils.getObject(it, "stability")
            // The stability object, not the root, is passed on; the crashlytics deserializer then
            // looks up its own "crashlytics" key inside it, as in
            // {"stability":{"crashlytics":{...}}}.
            stabilityJson?.let { stability ->
                config.crashlyticsConfig(
                    crashlyticsConfigDeserializer.deserialize(
                        stability,
                        typeOfT,
                        context
                    )
                )
            }
        }

        return config.build()
    }
}
