/*
 * Loads AppLovin MAX banners for the bidding pipeline. loadBid builds a fresh MaxAdView for each
 * request, with auto-refresh, auto-retries and precache turned off, and suspends until
 * ApplovinLoadListener resumes it with a success or error LoadResult. Both load failure and
 * coroutine cancellation go through destroyBannerSafely. That method destroys the view only while
 * the shared loading flag is still true, so a view already handed to an ApplovinBannerAd is left
 * alone.
 */
package app.applovin.banner

import ads.postbid.PostBidBidder
import ads.postbid.PostBidParams
import android.os.Handler
import android.os.Looper
import applovinbannersetup.BidderConfig
import banner2.BannerImpl
import bannersettings.BannerSettings
import bidder.BaseBidder
import bidder.BidRequest
import bidding.BidRequestBase
import bidding.LoadResult
import com.applovin.mediation.MaxAdViewConfiguration
import com.applovin.mediation.ads.MaxAdView
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.suspendCancellableCoroutine
import pricing.PriceKey

/**
 * With a POST_BID provider it is also a post-bid network: it bids its lowest-priced ad unit at or
 * above the auction's floor, at that price; no bid when there is none or the load fails.
 */
internal class ApplovinBannerBidder(
    config: BidderConfig,
) : BaseBidder<String, ApplovinBannerProvider>(config.provider, config.settings.config.baseSettings), PostBidBidder {

    val settings: BannerSettings = config.settings.config

    override suspend fun bid(priceFloor: Double, params: PostBidParams): BannerImpl? {
        val adUnits = provider.config.adUnits
        // tailMap keeps the keys at or above the floor, and its first entry is the cheapest of
        // them; with units at 1.0, 2.5 and 4.0 and a floor of 2.0, the 2.5 unit is picked.
        val (price, adUnitId) = adUnits.tailMap(PriceKey(priceFloor)).entries.firstOrNull() ?: return null
        // headMap(price).size is the picked unit's index in the sorted map; in the example above
        // it is 1.
        val entry = Triple(adUnits.headMap(price).size, price, adUnitId)
        // An error result, or a success whose ad is not a BannerImpl, becomes null, meaning no
        // bid.
        return (loadBid(entry, BidRequest(params.adUnitName), clock.now()) as? LoadResult.Success)?.ad as? BannerImpl
    }

    override suspend fun loadBid(
        adUnitEntry: Triple<Int, PriceKey, String>?,
        bidRequest: BidRequestBase,
        timestamp: Long,
    ): LoadResult {
        // An unchecked cast, so any request type other than BidRequest throws ClassCastException
        // here.
        bidRequest as BidRequest
        adUnitEntry ?: return errorResult("", message = "Unable to serve ad due to missing adUnit.")
        val bannerContainer = container
        val adPlacement = bannerContainer?.position
        val priceFloor = adUnitEntry.second.price
        val adUnitId = adUnitEntry.third

        logger.d { "[ApplovinBanner] process request with priceFloor $priceFloor & placementId: $adUnitId" }

        // Without a registered container and position, no MaxAdView is created at all.
        if (bannerContainer == null || adPlacement == null) {
            return errorResult(adUnitId, message = "Not registered.")
        }

        return suspendCancellableCoroutine { continuation ->

            val loading = AtomicBoolean(true)

            val config = MaxAdViewConfiguration.builder().build()
            val maxAdView = MaxAdView(adUnitId, config, bannerContainer.context).apply {
                setExtraParameter("allow_pause_auto_refresh_immediately", "true")
                setExtraParameter("disable_auto_retries", "true")
                setExtraParameter("disable_auto_refresh", "true")
                setExtraParameter("disable_precache", "true")
                setExtraParameter("jC7Fp", priceFloor.toString())

                // Provider-configured extra parameters are applied after the fixed ones above.
                provider.config.extraParameters.forEach {
                    setExtraParameter(it.key, it.value)
                }
                setListener(
                    ApplovinLoadListener(
                        this@ApplovinBannerBidder,
                        bidRequest,
                        timestamp,
                        adUnitId,
                        adPlacement,
                        bannerContainer,
                        this,
                        priceFloor,
                        loading,
                        continuation
                    )
                )
                // Auto-refresh is stopped before loadAd, so this request performs a single load.
                stopAutoRefresh()
                loadAd()
            }

            // The handler is registered only after loadAd has been called.
            continuation.invokeOnCancellation(BannerCancelHandler(this, loading, maxAdView))
        }
    }

    /**
     * On the main thread the flag is checked and the view destroyed at once. Elsewhere a
     * DestroyBannerTask is posted that rereads the flag when it runs, so a load finishing in
     * between keeps its view.
     */
    internal fun destroyBannerSafely(loading: AtomicBoolean, view: MaxAdView?) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            if (loading.get()) {
                view?.destroy()
            }
        } else {
            Handler(Looper.getMainLooper()).post(DestroyBannerTask(loading, view))
        }
    }
}
