/*
 * Holds per-format attempt timeouts that only the nested Builder writes. The Builder makes one
 * instance up front and each setter changes that instance in place, so build returns that object
 * and later setter calls on the same Builder still alter it.
 */
package com.lorrafen.ads.mopub.config

/** How long one waterfall attempt of each format may take, in milliseconds (0: no limit set). */
interface MoPubConfig {
    val bannerAttemptTimeout: Long
    val interstitialAttemptTimeout: Long
    val rewardedAttemptTimeout: Long
    val nativeAttemptTimeout: Long
}

class MoPubConfigImpl private constructor() : MoPubConfig {
    /**
     * Each timeout stays 0 unless its setter runs, and no range check is made, so a negative value
     * is stored as given.
     */
    override var bannerAttemptTimeout = 0L; private set
    override var interstitialAttemptTimeout = 0L; private set
    override var rewardedAttemptTimeout = 0L; private set
    override var nativeAttemptTimeout = 0L; private set

    class Builder {
        private val config = MoPubConfigImpl()
        fun setBannerAttemptTimeout(timeout: Long) = apply { config.bannerAttemptTimeout = timeout }
        fun setInterstitialAttemptTimeout(timeout: Long) = apply { config.interstitialAttemptTimeout = timeout }
        fun setRewardedAttemptTimeout(timeout: Long) = apply { config.rewardedAttemptTimeout = timeout }
        fun setNativeAttemptTimeout(timeout: Long) = apply { config.nativeAttemptTimeout = timeout }
        fun build(): MoPubConfigImpl = config
    }
}
