/*
 * Reads a BidMachine config object into a BidMachineConfigImpl. It takes three per-format enable
 * flags, then an optional "networks" object handed to parseNetworks, which builds the Criteo
 * settings into a BidMachineNetworksImpl. Every key is optional, and only keys that are present
 * reach the builders.
 */
package com.lorrafen.ads.bid.provider.bidmachine.config

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import common.utils.json.extensions.getNumber
import common.utils.json.extensions.getString
import java.lang.reflect.Type

internal class BidMachineConfigDeserializer : JsonDeserializer<BidMachineConfig> {

    /**
     * Builds the Criteo part: one enable flag, on only for exactly 1, plus a publisher id and ad
     * unit ids for banner and for static and video interstitials in portrait and landscape.
     */
    private fun parseNetworks(jsonObject: JsonObject): BidMachineNetworks {
        val builder = BidMachineNetworksImpl.Builder()

        jsonObject.getNumber("criteo_enabled")?.let {
            builder.setCriteoEnabled(it.toInt() == 1)
        }

        jsonObject.getString("criteo_publisher_id")?.let {
            builder.setCriteoPublisherId(it)
        }

        jsonObject.getString("criteo_banner_adunit")?.let {
            builder.setCriteoBannerAdunit(it)
        }

        jsonObject.getString("criteo_inter_static_port_adunit")?.let {
            builder.setCriteoInterStaticPortAdunit(it)
        }

        jsonObject.getString("criteo_inter_static_land_adunit")?.let {
            builder.setCriteoInterStaticLandAdunit(it)
        }

        jsonObject.getString("criteo_inter_video_port_adunit")?.let {
            builder.setCriteoInterVideoPortAdunit(it)
        }

        jsonObject.getString("criteo_inter_video_land_adunit")?.let {
            builder.setCriteoInterVideoLandAdunit(it)
        }

        return builder.build()
    }

    override fun deserialize(json: JsonElement, typeOfT: Type, context: JsonDeserializationContext): BidMachineConfigImpl {
        val jsonObject: JsonObject = json.asJsonObject
        val builder = BidMachineConfigImpl.Builder()

        // Flags follow the same rule: 1 means on and any other number means off.
        jsonObject.getNumber("banner_enabled")?.let {
            builder.setBannerEnabled(it.toInt() == 1)
        }

        jsonObject.getNumber("inter_enabled")?.let {
            builder.setInterEnabled(it.toInt() == 1)
        }

        jsonObject.getNumber("rewarded_enabled")?.let {
            builder.setRewardedEnabled(it.toInt() == 1)
        }

        // This uses the plain Gson lookup rather than the helper; a missing "networks" key gives
        // null, and the networks setter is skipped.
        jsonObject.getAsJsonObject("networks")?.let {
            val networksObject: JsonObject = it.asJsonObject
            builder.setNetworks(parseNetworks(networksObject))
        }

        return builder.build()
    }
}
