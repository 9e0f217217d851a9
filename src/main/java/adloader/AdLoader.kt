/*
 * Base of one network's banner loaders in the auction. A subclass implements loadAd and builds its
 * answer with loadFailure or loadSuccess, and both stamp the result with the adapter's network and
 * its current bid stage. The container is volatile, so a load running on another thread sees the
 * value written last.
 */
package adloader

import adapters.BaseAdapter
import adload.AdRequest
import adload.LoadResult
import app.mediation.PreBidState
import banner2.Banner
import banner2.BannerContainer
import bidlog.BiddingLog
import java.util.logging.Level
import loaderparams.TrackerConfig
import price.Price

/**
 * Loads banners of one network for the auction, into the [container] registered with it; [ad] is
 * the network's bid adapter.
 */
internal abstract class AdLoader<K, A : BaseAdapter<K>>(val ad: A, config: TrackerConfig) {

    @Volatile
    var container: BannerContainer? = null
    val adLogger = BiddingLog
    val clock = Clock { System.currentTimeMillis() }
    val adType = config.adType
    val network: A get() = ad
    val bidType: PreBidState get() = ad.preBidState

    fun interface Clock {
        fun now(): Long
    }

    abstract suspend fun loadAd(adUnit: Pair<Price, Number>?, adRequest: AdRequest, timestamp: Long): LoadResult<Banner>

    /**
     * Logs the network and ad unit with the message at debug level before returning the failure.
     */
    fun loadFailure(adUnitId: String, message: String): LoadResult<Banner> {
        adLogger.d { "[${ad.adNetwork}] $adUnitId failed: $message" }
        return LoadResult.Failure(adUnitId, ad.adNetwork, bidType, message)
    }

    /**
     * bidType is read from the adapter on each call, so the result carries the stage the adapter
     * had when the result was built.
     */
    fun loadSuccess(adUnitId: String, bidToken: String?, priceFloor: Double, banner: Banner): LoadResult<Banner> =
        LoadResult.Success(adUnitId, ad.adNetwork, bidType, bidToken, priceFloor, banner)
}
