package ads.result

import ads.auction.AuctionDetails
import banner2.BannerImpl

/** A post-bid auction's result: the winning banner, or why there is none. */
internal sealed class BidAuctionResult {
    data class Success(val data: BannerImpl, val details: AuctionDetails) : BidAuctionResult()
    data class Fail(val message: String) : BidAuctionResult()
}
