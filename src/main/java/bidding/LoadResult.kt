package bidding

import app.mediation.PreBidState
import banner2.Banner
import com.lorrafen.ads.AdNetwork

/** The bidders' name for the request an auction hands each loader. */
typealias BidRequestBase = adload.AdRequest

/** A bidder's answer: its banner, sold at [Success.price] on a floor of [Success.bidPrice], or why there is none. */
internal sealed class LoadResult {
    class Success(
        val preBidState: PreBidState,
        val network: AdNetwork,
        val priority: Int,
        val adUnitId: String,
        val bidPrice: Double,
        val price: Double,
        val ad: Banner,
    ) : LoadResult()

    class Failure(
        val adUnitId: String,
        val network: AdNetwork,
        val preBidState: PreBidState,
        val message: String,
    ) : LoadResult()
}
