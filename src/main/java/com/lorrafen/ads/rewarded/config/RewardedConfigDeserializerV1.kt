/*
 * Builds a RewardedConfig from the top-level JSON object through RewardedConfigImpl.Builder,
 * calling a setter only for keys that are present. The AdMob part goes to the injected
 * deserializer. It receives the same root object rather than a child object and runs on every
 * call, so an AdMob config is set even when the root has no AdMob keys.
 */
package com.lorrafen.ads.rewarded.config

import com.lorrafen.ads.rewarded.admob.config.AdMobRewardedConfig
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import common.utils.json.extensions.getIntOrNull
import common.utils.json.extensions.getJsonArrayOrNull
import common.utils.json.extensions.getJsonObjectOrNull
import common.utils.json.extensions.getStringOrNull
import java.lang.reflect.Type

/**
 * Parse config from JsonObject.
 */
internal class RewardedConfigDeserializerV1(
    private val adMobRewardedDeserializer: JsonDeserializer<AdMobRewardedConfig>
) : JsonDeserializer<RewardedConfig> {

    override fun deserialize(
        json: JsonElement,
        typeOfT: Type,
        context: JsonDeserializationContext
    ): RewardedConfig {
        val root = json.asJsonObject
        return RewardedConfigImpl.Builder().apply {
            // A flag is true only when its value is the integer 1.
            root.getIntOrNull(KEY_ENABLED)?.let { setEnabled(it == 1) }
            root.getIntOrNull(KEY_SHOW_WITHOUT_CONNECTION)?.let { setShowWithoutConnection(it == 1) }
            root.getJsonObjectOrNull(KEY_PLACEMENTS)?.let { setPlacement(parsePlacements(it)) }
            root.getStringOrNull(KEY_AD_UNIT)?.let { setFirstAdUnit(it) }
            // Each array element is read as a long and multiplied by 1000, so [2, 5] becomes
            // [2000, 5000].
            root.getJsonArrayOrNull(KEY_RETRY_STRATEGY)?.let { setRetryStrategy(it.map { it.asLong * 1000L }) }
            setAdMobConfig(
                adMobRewardedDeserializer.deserialize(
                    root,
                    AdMobRewardedConfig::class.java,
                    context
                )
            )
        }.build()
    }

    private fun parsePlacements(json: JsonObject): List<String> {
        // Only the placement names, which are the object's keys, are kept in entry order; their
        // values are ignored.
        return json.entrySet().map { it.key }
    }

    private companion object {
        const val KEY_ENABLED = "rewarded"
        const val KEY_SHOW_WITHOUT_CONNECTION = "rewarded_show_without_connection"
        const val KEY_PLACEMENTS = "rewarded_placements"
        const val KEY_AD_UNIT = "rewarded_adunit"
        const val KEY_RETRY_STRATEGY = "rewarded_retry_strategy"
    }
}
