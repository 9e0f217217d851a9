/*
 * Rewarded-ad settings are gathered in a builder whose setters store values. Each build makes a
 * new object holding the values of that moment, so later setter calls leave configs already built
 * unchanged, though they share the same map, which is not copied.
 */
package com.lorrafen.ads.rewarded.admob.config

import java.util.SortedMap
import java.util.TreeMap

/** AdMob rewarded ads: the switch, the floor and the ad units by price (ascending). */
interface AdMobRewardedConfig {
    val isRewardedEnabled: Boolean
    val minPrice: Double
    val adUnits: SortedMap<Double, String>
}

class AdMobRewardedConfigBuilder {
    /**
     * Defaults until set: off, zero floor, empty map.
     */
    private var rewardedEnabled = false
    private var minPrice = 0.0
    private var adUnits: SortedMap<Double, String> = TreeMap()

    fun rewardedEnabled(enabled: Boolean) { rewardedEnabled = enabled }
    fun minPrice(price: Double) { minPrice = price }
    fun adUnits(units: SortedMap<Double, String>) { adUnits = units }

    fun build(): AdMobRewardedConfig = object : AdMobRewardedConfig {
        override val isRewardedEnabled = rewardedEnabled
        override val minPrice = this@AdMobRewardedConfigBuilder.minPrice
        override val adUnits = this@AdMobRewardedConfigBuilder.adUnits
    }
}
