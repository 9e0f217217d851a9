/*
 * Copies up to four optional seven-day ad statistics from a JSON object into an
 * AnalyticsConfigImpl builder under the same key names. Any key whose getter returns null is
 * skipped, so the builder only receives values that were read.
 */
package com.lorrafen.ads.analytics.config

import common.utils.json.extensions.getInt
import common.utils.json.extensions.getLong
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import java.lang.reflect.Type

internal class AnalyticsConfigDeserializer : JsonDeserializer<AnalyticsConfig> {

    override fun deserialize(
        json: JsonElement,
        typeOfT: Type,
        context: JsonDeserializationContext
    ): AnalyticsConfigImpl = with(json.asJsonObject) {
        val builder = AnalyticsConfigImpl.Builder()

        // Read as a long but stored as an Int. toInt keeps only the low 32 bits, so values beyond
        // the Int range wrap around.
        getLong("ad_fire_avg_time_7d")?.let {
            builder.put("ad_fire_avg_time_7d", it.toInt())
        }

        getInt("ad_fire_avg_impression_7d")?.let {
            builder.put("ad_fire_avg_impression_7d", it)
        }

        getInt("ad_fire_avg_click_7d")?.let {
            builder.put("ad_fire_avg_click_7d", it)
        }

        getInt("ad_fire_avg_banner_impression_7d")?.let {
            builder.put("ad_fire_avg_banner_impression_7d", it)
        }

        return builder.build()
    }

}
