package ads.inmobi

import app.bidding.inmobi.InMobiBaseAdapter
import app.mediation.PreBidState
import bidding.BidAdapterContext
import inmobiconfig.AdConfig

internal class PostBidBannerAd(
    adContext: BidAdapterContext
) : InMobiBaseAdapter(
    sdk = adContext.sdk
) {

    override val preBidState: PreBidState
        get() = PreBidState.POST_BID

    /**
     * preBidState is fixed to POST_BID here, so this always yields postBidConfig; the when stays
     * exhaustive over PreBidState.
     */
    override val config: AdConfig
        get() = sdk.configs.run {
            when (preBidState) {
                PreBidState.PRE_BID -> preBidConfig
                PreBidState.POST_BID -> postBidConfig
            }
        }
}
