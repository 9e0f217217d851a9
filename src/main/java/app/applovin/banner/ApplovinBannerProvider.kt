/*
 * Supplies the banner ad-source config by reading the current AppLovin provider config on every
 * access and picking its pre-bid or post-bid banner section according to preBidState.
 */
package app.applovin.banner

import app.mediation.PreBidState
import applovinbannerconfig.BannerAdSource
import applovinbase.BaseAdProvider
import applovincore.ProviderConfig

internal class ApplovinBannerProvider(
    config: ProviderConfig,
    preBidState: PreBidState,
) : BaseAdProvider(config, preBidState) {

    override val config: BannerAdSource
        get() {
            // Throws ClassCastException if the current provider config is not the Applovin
            // variant.
            val appLovinConfig = (providerConfig.current() as ProviderConfig.Applovin).applovinConfig
            return when (preBidState) {
                PreBidState.PRE_BID -> appLovinConfig.bannerPreBidConfig()
                PreBidState.POST_BID -> appLovinConfig.bannerPostBidConfig()
            }
        }
}
