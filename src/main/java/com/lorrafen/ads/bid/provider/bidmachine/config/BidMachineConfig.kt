/*
 * Describes the BidMachine bidder's section as two read-only interfaces, each with an
 * implementation filled by its own builder. The outer config carries a switch per format and an
 * optional networks section; the networks section carries the Criteo switch, its publisher id, one
 * banner ad unit and four interstitial ad units. Each builder writes into a single instance and
 * build returns that instance, so fields never set keep their defaults: switches off, ids and
 * networks null.
 */
package com.lorrafen.ads.bid.provider.bidmachine.config

/** The BidMachine bidder's section: a switch per format and the networks it bids through. */
interface BidMachineConfig {
    val isBannerEnabled: Boolean
    val isInterEnabled: Boolean
    val isRewardedEnabled: Boolean
    /**
     * Null when the builder got no networks section; the Criteo values can be reached only through
     * it.
     */
    val networks: BidMachineNetworks?
}

class BidMachineConfigImpl private constructor() : BidMachineConfig {
    override var isBannerEnabled = false; private set
    override var isInterEnabled = false; private set
    override var isRewardedEnabled = false; private set
    override var networks: BidMachineNetworks? = null; private set

    class Builder {
        private val config = BidMachineConfigImpl()
        fun setBannerEnabled(enabled: Boolean) = apply { config.isBannerEnabled = enabled }
        fun setInterEnabled(enabled: Boolean) = apply { config.isInterEnabled = enabled }
        fun setRewardedEnabled(enabled: Boolean) = apply { config.isRewardedEnabled = enabled }
        fun setNetworks(networks: BidMachineNetworks) = apply { config.networks = networks }
        fun build(): BidMachineConfigImpl = config
    }
}

/** Criteo through BidMachine: the switch, the publisher id and the ad unit per slot. */
interface BidMachineNetworks {
    /**
     * Kept apart from the ad unit ids, so ids may be present while this switch is off.
     */
    val isCriteoEnabled: Boolean
    /**
     * The setters take only non-null strings, so null here means the value was never set.
     */
    val criteoPublisherId: String?
    val criteoBannerAdunit: String?
    val criteoInterStaticPortAdunit: String?
    val criteoInterStaticLandAdunit: String?
    val criteoInterVideoPortAdunit: String?
    val criteoInterVideoLandAdunit: String?
}

/**
 * The private constructor and private setters mean only the nested Builder can create or change an
 * instance.
 */
class BidMachineNetworksImpl private constructor() : BidMachineNetworks {
    override var isCriteoEnabled = false; private set
    override var criteoPublisherId: String? = null; private set
    override var criteoBannerAdunit: String? = null; private set
    override var criteoInterStaticPortAdunit: String? = null; private set
    override var criteoInterStaticLandAdunit: String? = null; private set
    override var criteoInterVideoPortAdunit: String? = null; private set
    override var criteoInterVideoLandAdunit: String? = null; private set

    class Builder {
        private val config = BidMachineNetworksImpl()
        fun setCriteoEnabled(enabled: Boolean) = apply { config.isCriteoEnabled = enabled }
        fun setCriteoPublisherId(id: String) = apply { config.criteoPublisherId = id }
        fun setCriteoBannerAdunit(adUnit: String) = apply { config.criteoBannerAdunit = adUnit }
        fun setCriteoInterStaticPortAdunit(adUnit: String) = apply { config.criteoInterStaticPortAdunit = adUnit }
        fun setCriteoInterStaticLandAdunit(adUnit: String) = apply { config.criteoInterStaticLandAdunit = adUnit }
        fun setCriteoInterVideoPortAdunit(adUnit: String) = apply { config.criteoInterVideoPortAdunit = adUnit }
        fun setCriteoInterVideoLandAdunit(adUnit: String) = apply { config.criteoInterVideoLandAdunit = adUnit }
        fun build(): BidMachineNetworksImpl = config
    }
}
