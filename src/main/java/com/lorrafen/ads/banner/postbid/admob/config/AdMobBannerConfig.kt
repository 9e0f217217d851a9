package com.lorrafen.ads.banner.postbid.admob.config

import java.math.BigDecimal
import java.util.SortedMap
import java.util.TreeMap

/** AdMob post-bid banners: the switch, the floor and the ad units by price (ascending). */
interface AdMobBannerConfig {
    val placement: String?
    val isEnabled: Boolean
    val minPrice: Double
    val adUnits: SortedMap<Double, String>
}

class AdMobBannerConfigImpl private constructor() : AdMobBannerConfig {
    override var placement: String? = null; private set
    override var isEnabled = false; private set
    override var minPrice = 0.0; private set
    override var adUnits: SortedMap<Double, String> = TreeMap(); private set

    class Builder {
        private val config = AdMobBannerConfigImpl()
        fun setPlacement(placement: String) = apply { config.placement = placement }
        fun setEnabled(enabled: Boolean) = apply { config.isEnabled = enabled }
        fun setMinPrice(price: Double) = apply { config.minPrice = price }
        fun setAdUnits(adUnits: SortedMap<Double, String>) = apply { config.adUnits = adUnits }
        fun build(): AdMobBannerConfigImpl = config
    }
}

/** Config prices are in thousandths (as the interstitial and rewarded readers divide them). */
object PriceDivisor {
    private val DIVISOR = BigDecimal(1000)

    fun get(): BigDecimal = DIVISOR
}
