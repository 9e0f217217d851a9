/*
 * Maps four top-level integer flags, one per ad network, onto SafetyConfigBuilder. A flag is on
 * only when it equals 1, and a missing key leaves that network at the builder's default. The input
 * must be a JSON object, because asJsonObject throws on anything else.
 */
package com.lorrafen.ads.safety.config

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonParseException
import common.utils.json.extensions.getIntOrNull
import java.lang.reflect.Type

internal class SafetyConfigDeserializer : JsonDeserializer<SafetyConfig> {
    @Throws(JsonParseException::class)
    override fun deserialize(
        json: JsonElement,
        typeOfT: Type,
        context: JsonDeserializationContext
    ): SafetyConfig {
        val root = json.asJsonObject
        return SafetyConfigBuilder().apply {
            root.getIntOrNull(ADMOB_ENABLED)?.let { admobEnabled(it == 1) }
            root.getIntOrNull(INNERACTIVE_ENABLED)?.let { inneractiveEnabled(it == 1) }
            root.getIntOrNull(YANDEX_ENABLED)?.let { yandexEnabled(it == 1) }
            root.getIntOrNull(MYTARGET_ENABLED)?.let { myTargetEnabled(it == 1) }
        }.build()
    }

    private companion object {
        const val ADMOB_ENABLED = "admob_enabled"
        const val INNERACTIVE_ENABLED = "inneractive_enabled"
        const val YANDEX_ENABLED = "yandex_enabled"
        const val MYTARGET_ENABLED = "mytarget_enabled"
    }
}
