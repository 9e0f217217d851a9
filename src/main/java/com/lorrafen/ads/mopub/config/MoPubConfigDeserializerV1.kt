/*
 * Reads four per-format attempt timeouts from a JSON object into a MoPubConfig builder and
 * converts each from seconds to milliseconds; absent keys leave the builder's defaults.
 */
package com.lorrafen.ads.mopub.config

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import common.utils.json.extensions.getLong
import java.lang.reflect.Type

/**
 * Deserializes [MoPubConfig] from JsonObject.
 */
internal class MoPubConfigDeserializerV1 : JsonDeserializer<MoPubConfig> {

    override fun deserialize(
        json: JsonElement,
        typeOfT: Type,
        context: JsonDeserializationContext
    ): MoPubConfig {
        val data = json.asJsonObject
        val config = MoPubConfigImpl.Builder()

        // Each value is seconds times 1000, so 15 becomes 15000 ms; a missing key skips the setter
        // instead of writing zero.
        data.getLong("banner_attempt_timeout")?.let { bannerAttemptTimeoutSeconds ->
            config.setBannerAttemptTimeout(bannerAttemptTimeoutSeconds * 1000L)
        }
        data.getLong("interstitial_attempt_timeout")?.let { interstitialAttemptTimeoutSeconds ->
            config.setInterstitialAttemptTimeout(interstitialAttemptTimeoutSeconds * 1000L)
        }
        data.getLong("rewarded_attempt_timeout")?.let { rewardedAttemptTimeoutSeconds ->
            config.setRewardedAttemptTimeout(rewardedAttemptTimeoutSeconds * 1000L)
        }
        data.getLong("native_attempt_timeout")?.let { nativeAttemptTimeoutSeconds ->
            config.setNativeAttemptTimeout(nativeAttemptTimeoutSeconds * 1000L)
        }

        // build() runs even when none of the four keys exist.
        return config.build()
    }
}
