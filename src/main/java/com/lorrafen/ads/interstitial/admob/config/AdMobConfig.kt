/*
 * Holds read-only interstitial settings that only the nested Builder writes. The Builder makes one
 * instance up front and each setter changes that instance in place, so build returns that same
 * object and later setter calls still reach it.
 */
package com.lorrafen.ads.interstitial.admob.config

import java.util.SortedMap
import java.util.TreeMap

/** AdMob interstitials: the switch, the floor and the ad units by price (ascending). */
interface AdMobConfig {
    val isInterEnabled: Boolean
    val interMinPrice: Double
    val adUnits: SortedMap<Double, String>
}

class AdMobConfigImpl private constructor() : AdMobConfig {
    /**
     * Defaults until a setter runs: switched off, zero floor, empty map.
     */
    override var isInterEnabled = false; private set
    override var interMinPrice = 0.0; private set
    override var adUnits: SortedMap<Double, String> = TreeMap(); private set

    class Builder {
        private val config = AdMobConfigImpl()
        fun setInterEnabled(enabled: Boolean) = apply { config.isInterEnabled = enabled }
        fun setInterMinPrice(price: Double) = apply { config.interMinPrice = price }
        fun setAdUnits(adUnits: SortedMap<Double, String>) = apply { config.adUnits = adUnits }
        fun build(): AdMobConfigImpl = config
    }
}
