/*
 * Implements the Amazon config that the header bidding manager reads, and adds per-format
 * switches, a rewarded slot and slot prices keyed by string. The app key and the banner and
 * interstitial slots are private fields exposed only through the inherited getters. The builder
 * fills a single instance and build returns it, so unset fields keep their defaults: switches off,
 * strings null, prices an empty map.
 */
package com.lorrafen.ads.bid.provider.amazon.config

/**
 * The Amazon bidder's section, per format. It is also the Amazon config that the header bidding
 * manager reads: enabled when banner or interstitial bidding is on and an app key is given.
 */
interface AmazonConfig : com.lorrafen.ads.network.config.AmazonConfig {
    val isBannerEnabled: Boolean
    val isInterEnabled: Boolean
    val isRewardedEnabled: Boolean
    val rewardedSlotUuid: String?
    val slotPrices: Map<String, Float>
}

class AmazonConfigImpl private constructor() : AmazonConfig {
    override var isBannerEnabled = false; private set
    override var isInterEnabled = false; private set
    override var isRewardedEnabled = false; private set
    private var appKey: String? = null
    private var bannerSlotUuid: String? = null
    private var interstitialSlotUuid: String? = null
    override var rewardedSlotUuid: String? = null; private set
    override var slotPrices: Map<String, Float> = emptyMap(); private set

    /**
     * A null or empty app key disables it whatever the switches say; isRewardedEnabled takes no
     * part, so rewarded on with banner and interstitial off gives false.
     */
    override fun isEnabled() = (isBannerEnabled || isInterEnabled) && !appKey.isNullOrEmpty()
    override fun getAppKey() = appKey
    override fun getBannerSlotUuid() = bannerSlotUuid
    override fun getInterstitialSlotUuid() = interstitialSlotUuid

    class Builder {
        private val config = AmazonConfigImpl()
        fun setBannerEnabled(enabled: Boolean) = apply { config.isBannerEnabled = enabled }
        fun setInterEnabled(enabled: Boolean) = apply { config.isInterEnabled = enabled }
        fun setRewardedEnabled(enabled: Boolean) = apply { config.isRewardedEnabled = enabled }
        fun setAppKey(appKey: String) = apply { config.appKey = appKey }
        fun setBannerSlotUuid(uuid: String) = apply { config.bannerSlotUuid = uuid }
        fun setInterstitialSlotUuid(uuid: String) = apply { config.interstitialSlotUuid = uuid }
        fun setRewardedSlotUuid(uuid: String) = apply { config.rewardedSlotUuid = uuid }
        fun setSlotPrices(prices: Map<String, Float>) = apply { config.slotPrices = prices }
        fun build(): AmazonConfigImpl = config
    }
}
