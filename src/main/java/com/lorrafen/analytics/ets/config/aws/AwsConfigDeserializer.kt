/*
 * Reads the analytics.ets object into an AwsConfig through AwsConfigBuilder, setting each field
 * only when its key is present. The safe cast means that input which is not a JSON object, or
 * which lacks either nested object, yields a config built entirely from builder defaults instead
 * of an exception.
 */
package com.lorrafen.analytics.ets.config.aws

import com.lorrafen.analytics.aws.config.AwsConfig
import com.lorrafen.analytics.aws.config.AwsConfigBuilder
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import common.utils.json.extensions.getIntOrNull
import common.utils.json.extensions.getJsonArrayOrNull
import common.utils.json.extensions.getJsonObjectOrNull
import common.utils.json.extensions.getLongOrNull
import common.utils.json.extensions.getStringOrNull
import java.lang.reflect.Type

internal class AwsConfigDeserializer : JsonDeserializer<AwsConfig> {
    override fun deserialize(
        json: JsonElement,
        typeOfT: Type,
        context: JsonDeserializationContext
    ): AwsConfig {
        val root = json as? JsonObject

        return AwsConfigBuilder().apply {
            root?.getJsonObjectOrNull(CONFIG)?.let { analytics ->
                analytics.getJsonObjectOrNull(ETS_CONFIG)?.let { ets ->
                    ets.getIntOrNull(ENABLED)?.let { enabled(it == 1) }
                    ets.getStringOrNull(AWS_REGION)?.let { region(it) }
                    ets.getStringOrNull(COGNITO_POOL_ID)?.let { cognitoPoolId(it) }

                    // The three batching values are passed on without conversion, and batch_tth
                    // alone is read as a long.
                    ets.getIntOrNull(EVENT_LT)?.let { lt -> eventLt(lt) }
                    ets.getLongOrNull(BATCH_TTH)?.let { tth -> batchTth(tth) }
                    ets.getIntOrNull(BATCH_TH)?.let { th -> batchTh(th) }

                    // Each exception entry is read as a string, so an object entry makes asString
                    // throw.
                    ets.getJsonArrayOrNull(EXCEPTIONS)?.let { exceptions(it.map { it.asString }) }
                }
            }
        }.build()
    }

    private companion object {
        const val CONFIG = "analytics"
        const val ETS_CONFIG = "ets"
        const val ENABLED = "aws_enable"
        const val AWS_REGION = "aws_region"
        const val COGNITO_POOL_ID = "aws_cognito_pool_id"

        const val EVENT_LT = "event_lt"
        const val BATCH_TTH = "batch_tth"
        const val BATCH_TH = "batch_th"
        const val EXCEPTIONS = "exceptions"
    }
}
