/*
 * Builds an AwsConfig from a JSON tree by descending from the root through "analytics" and then
 * "ets", passing each field it finds to an AwsConfigHolder.AwsConfigBuilder and then building it.
 * A missing level or a missing field is skipped, so the builder keeps whatever it already holds
 * for that setting. A root that is not an object builds with no setter called. ets_enable counts
 * as true only when its integer value is exactly 1, so 0 or 2 gives false.
 */
package com.lorrafen.analytics.ets.config.ets

import com.lorrafen.analytics.internal.config.AwsConfig
import com.lorrafen.analytics.internal.config.AwsConfigHolder
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import lib.core.utils.json.getJsonArray
import lib.core.utils.json.getJsonObject
import lib.core.utils.json.getLongNumber
import lib.core.utils.json.getNumber
import java.lang.reflect.Type

class EtsConfigDeserializer : JsonDeserializer<AwsConfig> {

    override fun deserialize(json: JsonElement, typeOfT: Type, context: JsonDeserializationContext): AwsConfig {
        return AwsConfigHolder.AwsConfigBuilder().apply {
            (json as? JsonObject)?.also { rootObject ->
                rootObject.getJsonObject("analytics")?.also { analytics ->
                    analytics.getJsonObject("ets")?.also { ets ->
                        ets.getNumber("ets_enable")?.also { etsEnabled(it.toInt() == 1) }
                        ets.getNumber("event_lt")?.also { eventLt(it.toInt()) }
                        // batch_tth is read as a long number, while the other numeric fields are
                        // narrowed to Int.
                        ets.getLongNumber("batch_tth")?.also { batchTth(it.toLong()) }
                        ets.getNumber("batch_th")?.also { batchTh(it.toInt()) }
                        ets.getJsonArray("exceptions")?.also { exceptionsArray ->
                            val exceptions = mutableListOf<String>()
                            // asString throws for any element that is not a JSON primitive, such
                            // as a nested object or a null.
                            exceptionsArray.forEach {
                                exceptions.add(it.asString)
                            }
                            // The list is passed only when the array exists, so an empty array
                            // sets an empty list.
                            exceptions(exceptions)
                        }
                    }
                }
            }
        }.build()
    }
}
