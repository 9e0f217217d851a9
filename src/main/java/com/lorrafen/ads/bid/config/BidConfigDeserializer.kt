/*
 * Reads the bidding config JSON in either of two layouts into a BidConfigImpl through its builder.
 * The presence of a "prebid" object picks the layout, and that choice also picks which Amazon
 * deserializer the local Gson instance uses for the nested provider objects. In the newer layout
 * every setting sits under "prebid". In the older one only the Amazon and BidMachine objects are
 * read, from top-level keys, and mode, enabled, timeouts and Facebook are never passed to the
 * builder.
 */
package com.lorrafen.ads.bid.config

import com.lorrafen.ads.bid.provider.amazon.config.AmazonConfig
import com.lorrafen.ads.bid.provider.amazon.config.AmazonConfigDeserializerV1
import com.lorrafen.ads.bid.provider.amazon.config.AmazonConfigDeserializerV2
import com.lorrafen.ads.bid.provider.bidmachine.config.BidMachineConfig
import com.lorrafen.ads.bid.provider.bidmachine.config.BidMachineConfigDeserializer
import com.lorrafen.ads.bid.provider.facebook.config.FacebookConfig
import com.lorrafen.ads.bid.provider.facebook.config.FacebookConfigDeserializer
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import common.utils.json.extensions.getJsonObject
import common.utils.json.extensions.getLongNumber
import common.utils.json.extensions.getNumber
import java.lang.reflect.Type

internal class BidConfigDeserializer : JsonDeserializer<BidConfig> {

    override fun deserialize(json: JsonElement, typeOfT: Type, context: JsonDeserializationContext): BidConfigImpl {
        val jsonObject: JsonObject = json.asJsonObject
        // the "prebid" object marks the newer config format
        val isV2: Boolean = jsonObject.has("prebid")

        val builder = BidConfigImpl.Builder()

        // A fresh Gson is built on each call because the Amazon adapter differs by layout; nested
        // objects go through this Gson, not the outer context.
        val gsonBuilder = GsonBuilder()
        gsonBuilder.registerTypeAdapter(BidMachineConfig::class.java, BidMachineConfigDeserializer())

        if (isV2) {
            gsonBuilder.registerTypeAdapter(AmazonConfig::class.java, AmazonConfigDeserializerV2())
        } else {
            gsonBuilder.registerTypeAdapter(AmazonConfig::class.java, AmazonConfigDeserializerV1())
        }

        gsonBuilder.registerTypeAdapter(FacebookConfig::class.java, FacebookConfigDeserializer())

        val gson: Gson = gsonBuilder.create()

        if (isV2) {
            val preBidObject = jsonObject.getAsJsonObject("prebid")

            // Each key is optional: when the helper returns null, the setter is not called.
            preBidObject.getNumber("mode")?.let {
                builder.setMode(it.toInt())
            }

            // Only exactly 1 counts as enabled, so 0 and 2 both give false.
            preBidObject.getNumber("enabled")?.let {
                builder.setEnabled(it.toInt() == 1)
            }

            // The three timeouts are read as long numbers and passed on unchanged.
            preBidObject.getLongNumber("banner_tmax")?.let {
                builder.setBannerTmax(it.toLong())
            }

            preBidObject.getLongNumber("inter_tmax")?.let {
                builder.setInterTmax(it.toLong())
            }

            preBidObject.getLongNumber("rewarded_tmax")?.let {
                builder.setRewardedTmax(it.toLong())
            }

            // Nested provider objects go through the adapters registered above, so "amazon" here
            // is parsed by the V2 reader.
            preBidObject.getJsonObject("amazon")?.let {
                val amazon: AmazonConfig = gson.fromJson(it, AmazonConfig::class.java)
                builder.setAmazon(amazon)
            }

            preBidObject.getJsonObject("bm")?.let {
                val bidMachine: BidMachineConfig = gson.fromJson(it, BidMachineConfig::class.java)
                builder.setBidMachine(bidMachine)
            }

            preBidObject.getJsonObject("fb")?.let {
                val facebook: FacebookConfig = gson.fromJson(it, FacebookConfig::class.java)
                builder.setFacebook(facebook)
            }
        } else {
            // In the older layout, provider objects sit under top-level *_header_bidding keys, and
            // Amazon is parsed by the V1 reader.
            jsonObject.getJsonObject("amazon_header_bidding")?.let {
                val amazon: AmazonConfig = gson.fromJson(it, AmazonConfig::class.java)
                builder.setAmazon(amazon)
            }

            jsonObject.getJsonObject("bm_header_bidding")?.let {
                val bidMachine: BidMachineConfig = gson.fromJson(it, BidMachineConfig::class.java)
                builder.setBidMachine(bidMachine)
            }
        }

        return builder.build()
    }
}
