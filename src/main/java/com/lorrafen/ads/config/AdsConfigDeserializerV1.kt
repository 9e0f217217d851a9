/*
 * Turns the ads JSON into an AdsConfigImpl by taking the object under "ads1" and handing it to a
 * second, private Gson that has one deserializer registered for each section type. Banner,
 * interstitial, rewarded, native ad, bid and MoPub configs are each parsed from that whole ads1
 * object. Analytics and safety are parsed from their own nested objects, and only when those
 * objects are present. The inner Gson is created on first use and reused by later calls on this
 * deserializer.
 */
package com.lorrafen.ads.config

import com.lorrafen.ads.analytics.config.AnalyticsConfig
import com.lorrafen.ads.analytics.config.AnalyticsConfigDeserializer
import com.lorrafen.ads.banner.config.BannerConfig
import com.lorrafen.ads.banner.config.BannerConfigDeserializerV1
import com.lorrafen.ads.banner.postbid.admob.config.AdMobBannerDeserializerV1
import com.lorrafen.ads.bid.config.BidConfig
import com.lorrafen.ads.bid.config.BidConfigDeserializer
import com.lorrafen.ads.interstitial.admob.config.AdMobInterstitialDeserializerV1
import com.lorrafen.ads.interstitial.config.InterstitialConfig
import com.lorrafen.ads.interstitial.config.InterstitialConfigDeserializerV1
import common.utils.json.extensions.getJsonObject
import com.lorrafen.ads.mopub.config.MoPubConfig
import com.lorrafen.ads.mopub.config.MoPubConfigDeserializerV1
import com.lorrafen.ads.nativead.config.NativeAdConfig
import com.lorrafen.ads.nativead.config.NativeAdConfigDeserializerV1
import com.lorrafen.ads.rewarded.admob.config.AdMobRewardedDeserializerV1
import com.lorrafen.ads.rewarded.config.RewardedConfig
import com.lorrafen.ads.rewarded.config.RewardedConfigDeserializerV1
import com.lorrafen.ads.safety.config.SafetyConfig
import com.lorrafen.ads.safety.config.SafetyConfigDeserializer
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import java.lang.reflect.Type

internal class AdsConfigDeserializerV1 : JsonDeserializer<AdsConfig> {

    /**
     * lazy runs GsonProvider on the first read of gson and keeps that instance, so the adapter
     * chain is built at most once per deserializer; Kotlin's default lazy mode synchronizes that
     * first build.
     */
    private val gsonProvider = lazy(GsonProvider)
    private val gson: Gson
        get() = gsonProvider.value

    override fun deserialize(
        json: JsonElement,
        type: Type?,
        context: JsonDeserializationContext?
    ): AdsConfigImpl {
        return AdsConfigImpl.Builder().run {
            // All six calls below pass this same ads1 object, not a nested one, so each section's
            // deserializer sees every key under ads1.
            val jsonObject = json.asJsonObject.getAsJsonObject("ads1")

            // Each call goes through the adapter registered for that class in GsonProvider, not
            // through the outer context parameter, which is never used.
            setBanner(gson.fromJson(jsonObject, BannerConfig::class.java))
            setInterstitial(gson.fromJson(jsonObject, InterstitialConfig::class.java))
            setRewarded(gson.fromJson(jsonObject, RewardedConfig::class.java))
            setNativeAd(gson.fromJson(jsonObject, NativeAdConfig::class.java))
            setBid(gson.fromJson(jsonObject, BidConfig::class.java))
            setMoPub(gson.fromJson(jsonObject, MoPubConfig::class.java))

            // Analytics is set only when "analytics_events" is an object and parsing it returns
            // non-null; otherwise setAnalytics is never called.
            jsonObject.getJsonObject("analytics_events")?.also { json ->
                gson.fromJson<AnalyticsConfig>(
                    json, AnalyticsConfig::class.java
                )?.also(::setAnalytics)
            }

            // The same rule applies to "safety": without that object, setSafety is never called.
            jsonObject.getJsonObject("safety")?.also { json ->
                gson.fromJson<SafetyConfig>(
                    json, SafetyConfig::class.java
                )?.also(::setSafety)
            }

            build()
        }
    }

    /**
     * Supplies the inner Gson. The banner, interstitial and rewarded deserializers each take an
     * AdMob deserializer as a constructor argument, while the other five registered deserializers
     * are built with no arguments.
     */
    private object GsonProvider : (() -> Gson) {
        override fun invoke(): Gson {
            return GsonBuilder()
                .registerTypeAdapter(
                    AnalyticsConfig::class.java,
                    AnalyticsConfigDeserializer()
                )
                .registerTypeAdapter(
                    BannerConfig::class.java,
                    BannerConfigDeserializerV1(
                        AdMobBannerDeserializerV1()
                    )
                )
                .registerTypeAdapter(
                    InterstitialConfig::class.java,
                    InterstitialConfigDeserializerV1(
                        AdMobInterstitialDeserializerV1()
                    )
                )
                .registerTypeAdapter(
                    RewardedConfig::class.java,
                    RewardedConfigDeserializerV1(
                        AdMobRewardedDeserializerV1()
                    )
                )
                .registerTypeAdapter(
                    NativeAdConfig::class.java, NativeAdConfigDeserializerV1()
                )
                .registerTypeAdapter(
                    BidConfig::class.java,
                    BidConfigDeserializer()
                )
                .registerTypeAdapter(
                    SafetyConfig::class.java,
                    SafetyConfigDeserializer()
                )
                .registerTypeAdapter(
                    MoPubConfig::class.java,
                    MoPubConfigDeserializerV1()
                )
                .create()
        }
    }
}
