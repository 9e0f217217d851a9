/*
 * Builds a BannerConfig from one flat JSON object by passing each optional key to its matching
 * builder setter, with times scaled by 1000. The injected deserializer parses the AdMob part from
 * the same object, so both read shared keys such as "banner_placement".
 */
package com.lorrafen.ads.banner.config

import common.utils.json.extensions.getInt
import common.utils.json.extensions.getJsonArray
import common.utils.json.extensions.getJsonObject
import common.utils.json.extensions.getLong
import common.utils.json.extensions.getString
import com.lorrafen.ads.banner.postbid.admob.config.AdMobBannerConfig
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import java.lang.reflect.Type
import java.util.HashMap

internal class BannerConfigDeserializerV1(private val adMobConfigDeserializer: JsonDeserializer<AdMobBannerConfig>) :
    JsonDeserializer<BannerConfig> {

    /**
     * Each network's value is multiplied by 1000, e.g. {"net":3} gives net → 3000. A non-numeric
     * value throws from asLong.
     */
    private fun parseShowTimeByNetwork(jsonObject: JsonObject): Map<String, Long> =
        HashMap<String, Long>().apply {
            for ((key, value) in jsonObject.entrySet()) {
                put(key, value.asLong.times(1000))
            }
        }

    override fun deserialize(
        json: JsonElement,
        typeOfT: Type,
        context: JsonDeserializationContext
    ): BannerConfig = with(json.asJsonObject) {
        val builder = BannerConfigImpl.Builder()

        // Only exactly 1 enables the banner. 0, 2 or any other number disables it.
        getInt("banner")?.let {
            builder.setEnabled(it == 1)
        }

        getString("banner_placement")?.let {
            builder.setPlacement(it)
        }

        getString("banner_adunit")?.let {
            builder.setFirstAdUnit(it)
        }

        // Show precache time
        getLong("precache_time_show")?.let {
            // For example, 5 becomes 5000.
            builder.setPrecacheTimeShow(it * 1000)
        }

        getJsonObject("precache_time_show_by_network")?.let {
            parseShowTimeByNetwork(it)?.let { map ->
                builder.setShowTimeByNetwork(map)
            }
        }

        // Load precache time
        getLong("precache_time_load")?.let {
            builder.setPrecacheTimeLoad(it * 1000)
        }

        // Banner retry strategy
        getJsonArray("banner_retry_strategy")?.let {
            // Steps keep their array order, e.g. [1, 5, 30] becomes [1000, 5000, 30000].
            builder.setRetryStrategy(it.map { el -> el.asLong * 1000 })
        }

        // Admob config
        adMobConfigDeserializer.deserialize(this, AdMobBannerConfig::class.java, context).let {
            builder.setAdMobConfig(it)
        }

        return builder.build()
    }

}
