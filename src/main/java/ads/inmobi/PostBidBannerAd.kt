package ads.inmobi

import app.bidding.inmobi.InMobiBaseAdapter
import app.mediation.PreBidState
import bidding.BidAdapterContext
import adconfig.AdConfig

class PostBidBannerAd(
    adContext: BidAdapterContext
) : InMobiBaseAdapter(
    adContext = adContext
) {

    override val bidType: PreBidState
        get() = PreBidState.POST_BID

    /**
     * bidType is fixed to POST_BID here, so this always yields postBidConfig; the when stays
     * exhaustive over PreBidState.
     */
    override val config: AdConfig
        get() = sdk.configs.run {
            when (bidType) {
                PreBidState.PRE_BID -> preBidConfig
                PreBidState.POST_BID -> postBidConfig
            }
        }
}
