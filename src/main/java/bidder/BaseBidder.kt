package bidder

import adloader.AdLoader
import applovinbase.BaseAdProvider
import banner2.BannerViewHost
import bidding.BidRequestBase
import bidding.LoadResult
import bidlog.BiddingLog
import com.lorrafen.ads.AdNetwork
import app.mediation.PreBidState
import pricing.PriceKey

/**
 * Bids one network's banners into the [container] registered with it; [provider] holds the
 * network's stage and its current config.
 */
internal abstract class BaseBidder<K, P : BaseAdProvider>(val provider: P, baseSettings: BaseSettings) {

    @Volatile
    var container: BannerViewHost? = null
    val logger = BiddingLog
    val clock = AdLoader.Clock { System.currentTimeMillis() }
    val sdkParams = baseSettings.sdkParams
    val priority = baseSettings.priority
    val preBidState: PreBidState get() = provider.preBidState
    val network: AdNetwork get() = provider.network

    /** [adUnitEntry] is the ad unit's index, price level and id; null when there is none. */
    abstract suspend fun loadBid(adUnitEntry: Triple<Int, PriceKey, K>?, bidRequest: BidRequestBase, timestamp: Long): LoadResult

    fun errorResult(adUnitId: String, message: String): LoadResult {
        logger.d { "[$network] $adUnitId failed: $message" }
        return LoadResult.Failure(adUnitId, network, preBidState, message)
    }
}

/** What every bidder of the app is built with: the SDK parameters its impressions report, its priority. */
class BaseSettings(val sdkParams: Map<String, String>, val priority: Int)

/** A bid request of the banner auction, for one placement of the app. */
class BidRequest(val placementInfo: String) : BidRequestBase()
