/*
 * Reads an Amazon config object in the older layout into an AmazonConfigImpl, copying the app key
 * and the banner and interstitial slot ids when present; it has no rewarded or slot-price fields.
 */
package com.lorrafen.ads.bid.provider.amazon.config

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import common.utils.json.extensions.getNumber
import common.utils.json.extensions.getString
import java.lang.reflect.Type

internal class AmazonConfigDeserializerV1 : JsonDeserializer<AmazonConfig> {

    override fun deserialize(json: JsonElement, typeOfT: Type, context: JsonDeserializationContext): AmazonConfigImpl {
        val jsonObject: JsonObject = json.asJsonObject
        val builder = AmazonConfigImpl.Builder()

        // a single flag enables both banner and interstitial
        jsonObject.getNumber("enabled")?.let {
            builder.apply {
                // An "enabled" of 1 turns both formats on and any other number turns both off; a
                // missing key leaves both setters uncalled.
                val enabled: Boolean = it.toInt() == 1
                setBannerEnabled(enabled)
                setInterEnabled(enabled)
            }
        }

        jsonObject.getString("appkey")?.let {
            builder.setAppKey(it)
        }

        jsonObject.getString("banner_slot_uuid")?.let {
            builder.setBannerSlotUuid(it)
        }

        jsonObject.getString("interstitial_slot_uuid")?.let {
            builder.setInterstitialSlotUuid(it)
        }

        return builder.build()
    }
}
