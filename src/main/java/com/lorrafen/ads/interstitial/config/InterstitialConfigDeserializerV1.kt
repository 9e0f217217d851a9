/*
 * Builds an InterstitialConfig from one flat JSON object by copying each present key into the
 * builder and leaving absent ones to the builder's defaults. Second-based values become
 * milliseconds and integer flags become booleans. The same object is then handed whole to the
 * injected AdMob deserializer, so AdMob settings sit beside the interstitial keys rather than in a
 * separate document.
 */
package com.lorrafen.ads.interstitial.config

import com.lorrafen.ads.interstitial.admob.config.AdMobConfig
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import common.utils.json.extensions.getInt
import common.utils.json.extensions.getJsonArray
import common.utils.json.extensions.getJsonObject
import common.utils.json.extensions.getLong
import common.utils.json.extensions.getString
import java.lang.reflect.Type

/**
 * Deserializes [InterstitialConfig] from JsonObject.
 */
internal class InterstitialConfigDeserializerV1(
    private val adMobConfigDeserializer: JsonDeserializer<AdMobConfig>
) : JsonDeserializer<InterstitialConfig> {

    /**
     * Only the keys of the placements object count; their values are never read, and an empty
     * object yields an empty set.
     */
    private fun parsePlacements(jsonObject: JsonObject): Set<String> {
        val placements = hashSetOf<String>()
        for (entry in jsonObject.entrySet()) {
            placements.add(entry.key)
        }
        return placements
    }

    override fun deserialize(
        json: JsonElement,
        typeOfT: Type,
        context: JsonDeserializationContext
    ): InterstitialConfig {
        val data = json.asJsonObject
        val config = InterstitialConfigImpl.Builder()
        // A flag is true only when it equals 1; 0, 2 or -1 all give false.
        data.getInt("interstitial")?.let { enabled ->
            config.setEnabled(enabled == 1)
        }
        data.getInt("interstitial_show_without_connection")?.let { showWithoutConnection ->
            config.setShowWithoutConnection(showWithoutConnection == 1)
        }
        data.getString("interstitial_adunit")?.let { adUnitId ->
            config.setAdUnit(adUnitId)
        }
        data.getJsonObject("interstitial_placements")?.let { jsonObject ->
            config.setPlacement(parsePlacements(jsonObject))
        }
        // Seconds to milliseconds: 30 becomes 30000.
        data.getLong("interstitial_delay")?.let { delaySeconds ->
            config.setDelay(delaySeconds * 1000L)
        }
        data.getLong("interstitial_rewarded_delay")?.let { delaySeconds ->
            config.setRewardedDelay(delaySeconds * 1000L)
        }
        // Each element is read with asLong as seconds and kept in array order: [5, 10, 30] becomes
        // [5000, 10000, 30000].
        data.getJsonArray("interstitial_retry_strategy")?.let { retryStrategyArray ->
            val retryStrategy = retryStrategyArray.map { it.asLong * 1000L }
            config.setRetryStrategy(retryStrategy)
        }
        // Called every time and given the whole object, not a sub-object, so the AdMob config is
        // set even when no AdMob keys are present.
        config.setAdMobConfig(adMobConfigDeserializer.deserialize(data, AdMobConfig::class.java, context))

        return config.build()
    }
}
