/*
 * Holds the Facebook bidder's section: interstitial and rewarded switches, an app id and a
 * placement for each of those formats, with no banner entry. The builder fills a single instance
 * and build returns it, so an unset switch stays off and an unset string stays null.
 */
package com.lorrafen.ads.bid.provider.facebook.config

/** The Facebook bidder's section: a switch and a placement per fullscreen format. */
interface FacebookConfig {
    val isInterEnabled: Boolean
    val isRewardedEnabled: Boolean
    /**
     * The setters accept only non-null strings, so null here means the config never gave one.
     */
    val appId: String?
    val interstitialPlacement: String?
    val rewardedPlacement: String?
}

class FacebookConfigImpl private constructor() : FacebookConfig {
    override var isInterEnabled = false; private set
    override var isRewardedEnabled = false; private set
    override var appId: String? = null; private set
    override var interstitialPlacement: String? = null; private set
    override var rewardedPlacement: String? = null; private set

    class Builder {
        private val config = FacebookConfigImpl()
        fun setInterEnabled(enabled: Boolean) = apply { config.isInterEnabled = enabled }
        fun setRewardedEnabled(enabled: Boolean) = apply { config.isRewardedEnabled = enabled }
        fun setAppId(appId: String) = apply { config.appId = appId }
        fun setInterstitialPlacement(placement: String) = apply { config.interstitialPlacement = placement }
        fun setRewardedPlacement(placement: String) = apply { config.rewardedPlacement = placement }
        fun build(): FacebookConfigImpl = config
    }
}
