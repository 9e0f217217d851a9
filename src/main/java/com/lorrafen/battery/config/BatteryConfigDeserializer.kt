/*
 * Gson deserializer that turns a JSON object into a BatteryConfig by finding a "battery" object
 * and storing whatever the consumption deserializer makes of it as the consumption config. Input
 * that is not an object, or lacks that entry, still yields a config, built with nothing set.
 */
package com.lorrafen.battery.config

import batteryconfig.BatteryConfig
import batteryconfig.BatteryConfigModel
import com.lorrafen.battery.consumption.config.BatteryConsumptionConfigDeserializer
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import jsonutils.getJsonObject
import java.lang.reflect.Type

internal class BatteryConfigDeserializer(
    private val batteryConsumptionConfigDeserializer: BatteryConsumptionConfigDeserializer = BatteryConsumptionConfigDeserializer()
) : JsonDeserializer<BatteryConfig> {

    override fun deserialize(
        json: JsonElement,
        typeOfT: Type,
        context: JsonDeserializationContext
    ): BatteryConfig {
        val builder = BatteryConfigModel.Builder()
        (json as? JsonObject)?.let { jsonObj ->
            jsonObj.getJsonObject("battery")?.let {
                // The inner object is passed on, so "consumption" is looked up inside "battery".
                builder.setConsumptionConfig(
                    batteryConsumptionConfigDeserializer.deserialize(
                        it,
                        typeOfT,
                        context
                    )
                )
            }
        }
        return builder.build()
    }
}
