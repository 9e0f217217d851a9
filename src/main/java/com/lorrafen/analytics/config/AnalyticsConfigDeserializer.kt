/*
 * Turns the "analytics" object into an AnalyticsConfig made of a server-side events part and an
 * aggregation part. deserialize passes the root to parseAnalytics, which hands the same analytics
 * object to both sub-parsers. At every level a missing key falls back to that type's defaults()
 * instead of failing.
 */
package com.lorrafen.analytics.config

import com.lorrafen.analytics.aggregator.config.AggregationConfig
import com.lorrafen.analytics.serverside.config.ServerSideEventsConfig
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParseException
import common.utils.json.extensions.getIntOrDefault
import java.lang.reflect.Type

internal class AnalyticsConfigDeserializer : JsonDeserializer<AnalyticsConfig> {

    @Throws(JsonParseException::class)
    override fun deserialize(
        json: JsonElement,
        typeOfT: Type,
        context: JsonDeserializationContext
    ): AnalyticsConfig {
        val root = json.asJsonObject
        return parseAnalytics(root)
    }

    private fun parseAnalytics(json: JsonObject): AnalyticsConfig {
        return if (json.has(CONFIG)) {
            // has() is also true when the key holds JSON null, and getAsJsonObject throws on any
            // value that is not an object.
            val analyticsJson = json.getAsJsonObject(CONFIG)
            val ets = parseServerSideEvents(analyticsJson)
            val aggregation = parseAggregation(analyticsJson)
            AnalyticsConfig(eventSide = ets, aggregator = aggregation)
        } else {
            AnalyticsConfig.defaults()
        }
    }

    private fun parseServerSideEvents(json: JsonObject): ServerSideEventsConfig {
        return if (json.has(ETS_CONFIG)) {
            val etsJson = json.getAsJsonObject(ETS_CONFIG)
            // A missing enabled key counts as 0, so only an explicit 1 turns events on.
            val isEnabled = etsJson.getIntOrDefault(ETS_ENABLED, 0) == 1
            ServerSideEventsConfig(isEnabled)
        } else {
            ServerSideEventsConfig.defaults()
        }
    }

    private fun parseAggregation(json: JsonObject): AggregationConfig {
        // An aggregation object without flush_interval is treated the same as having no
        // aggregation object at all.
        if (json.has(AGGREGATION_CONFIG)) {
            val aggregationJson = json.getAsJsonObject(AGGREGATION_CONFIG)
            if (aggregationJson.has(FLUSH_INTERVAL)) {
                val flushInterval = aggregationJson[FLUSH_INTERVAL].asInt
                return AggregationConfig(
                    flushInterval.coerceAtLeast(10)
                )
            }
        }
        return AggregationConfig.defaults()
    }


    private companion object Keys {
        const val CONFIG = "analytics"
        const val ETS_CONFIG = "server_side_events"
        const val AGGREGATION_CONFIG = "event_aggregation"
        const val FLUSH_INTERVAL = "flush_interval"

        const val ETS_ENABLED = "enabled"
    }
}
