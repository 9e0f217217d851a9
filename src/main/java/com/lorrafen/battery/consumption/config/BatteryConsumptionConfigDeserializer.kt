/*
 * Gson deserializer that builds a BatteryConsumptionConfig from the "consumption" object nested in
 * the given JSON, setting the enabled flag and the interval only when each is present; input that
 * is not an object, or has no such entry, leaves the builder's own values in place.
 */
package com.lorrafen.battery.consumption.config

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import consumptionconfig.BatteryConsumptionConfig
import consumptionconfig.BatteryConsumptionConfigModel
import jsonutils.getJsonObject
import jsonutils.getNumber
import jsonutils.getNumberOrNull
import java.lang.reflect.Type
import java.util.concurrent.TimeUnit

internal class BatteryConsumptionConfigDeserializer : JsonDeserializer<BatteryConsumptionConfig> {

    override fun deserialize(
        json: JsonElement,
        typeOfT: Type,
        context: JsonDeserializationContext
    ): BatteryConsumptionConfig {
        val builder = BatteryConsumptionConfigModel.Builder()
        (json as? JsonObject)?.let { jsonObj ->
            jsonObj.getJsonObject("consumption")?.let {
                // Only a number that converts to 1 enables the feature: 1 gives true, while 0 or 2
                // give false.
                it.getNumber("enabled")?.let { enabled ->
                    builder.setEnabled(enabled.toInt() == 1)
                }
                // The interval is read in seconds, so 30 becomes 30000 ms.
                it.getNumberOrNull("interval")?.let { interval ->
                    builder.setIntervalMillis(TimeUnit.SECONDS.toMillis(interval.toLong()))
                }
            }
        }
        return builder.build()
    }
}
