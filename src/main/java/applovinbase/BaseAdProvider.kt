package applovinbase

import app.mediation.PreBidState
import applovinbannerconfig.BannerAdSource
import applovincore.ProviderConfig
import com.lorrafen.ads.AdNetwork

/** AppLovin MAX at one bidding stage: [config] is that stage's ad source, read from [providerConfig]. */
internal abstract class BaseAdProvider(config: ProviderConfig, val preBidState: PreBidState) {
    val providerConfig = config
    val network: AdNetwork get() = AdNetwork.APPLOVIN
    abstract val config: BannerAdSource
}
