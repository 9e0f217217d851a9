/*
 * Holds the header bidding settings behind a read-only interface, with an implementation that only
 * its builder fills. The builder writes into a single instance and build returns that same object,
 * so a setter called after build still changes the built config. Values never set keep their
 * defaults: mode 0, bidding off, a zero tmax for each format and no bidder sections.
 */
package com.lorrafen.ads.bid.config

import com.lorrafen.ads.bid.provider.amazon.config.AmazonConfig
import com.lorrafen.ads.bid.provider.bidmachine.config.BidMachineConfig
import com.lorrafen.ads.bid.provider.facebook.config.FacebookConfig

/**
 * Header bidding settings: the mode, the switch, the per-format auction timeouts (tmax) and the
 * bidders' own sections (null when the config has none).
 */
interface BidConfig {
    val mode: Int
    val isEnabled: Boolean
    val bannerTmax: Long
    val interTmax: Long
    val rewardedTmax: Long
    /**
     * Null unless setAmazon was called, so a reader must check it before using the Amazon section.
     */
    val amazon: AmazonConfig?
    val bidMachine: BidMachineConfig?
    val facebook: FacebookConfig?
}

/**
 * Every property has a private setter, so only the nested Builder can assign it.
 */
class BidConfigImpl private constructor() : BidConfig {
    override var mode = 0; private set
    override var isEnabled = false; private set
    override var bannerTmax = 0L; private set
    override var interTmax = 0L; private set
    override var rewardedTmax = 0L; private set
    override var amazon: AmazonConfig? = null; private set
    override var bidMachine: BidMachineConfig? = null; private set
    override var facebook: FacebookConfig? = null; private set

    class Builder {
        private val config = BidConfigImpl()
        fun setMode(mode: Int) = apply { config.mode = mode }
        fun setEnabled(enabled: Boolean) = apply { config.isEnabled = enabled }
        fun setBannerTmax(tmax: Long) = apply { config.bannerTmax = tmax }
        fun setInterTmax(tmax: Long) = apply { config.interTmax = tmax }
        fun setRewardedTmax(tmax: Long) = apply { config.rewardedTmax = tmax }
        fun setAmazon(amazon: AmazonConfig) = apply { config.amazon = amazon }
        fun setBidMachine(bidMachine: BidMachineConfig) = apply { config.bidMachine = bidMachine }
        fun setFacebook(facebook: FacebookConfig) = apply { config.facebook = facebook }
        fun build(): BidConfigImpl = config
    }
}
