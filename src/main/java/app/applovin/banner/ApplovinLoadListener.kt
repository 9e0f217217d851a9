/*
 * Receives MAX load callbacks for a single banner request and turns them into a LoadResult that
 * resumes the bidder's suspended loadBid. On success it builds the impression info, the AdSettings
 * and an ApplovinBannerAd around the loaded view. It then clears the loading flag so that cleanup
 * will not destroy the view, and resumes with success. On failure it destroys the view and resumes
 * with an error result.
 */
package app.applovin.banner

import app.mediation.PreBidState
import applovinads.AdEventListener
import applovincore.ApplovinNetworkMapper
import applovincore.readCreativeId
import applovincore.readRevenuePrecision
import banner2.BannerPosition
import banner2.BannerViewHost
import bannerad.AdSettings
import bidder.BidRequest
import bidding.LoadResult
import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxError
import com.applovin.mediation.ads.MaxAdView
import com.lorrafen.ads.AdNetwork
import impression.ImpressionInfo
import impression.IntegrationType
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation

internal class ApplovinLoadListener(
    private val owner: ApplovinBannerBidder,
    private val bidRequest: BidRequest,
    private val requestTime: Long,
    private val adUnitId: String,
    private val placement: BannerPosition,
    private val adConfig: BannerViewHost,
    private val maxAdView: MaxAdView,
    private val floorPrice: Double,
    private val loading: AtomicBoolean,
    private val continuation: CancellableContinuation<LoadResult>
) : AdEventListener() {

    override fun onAdLoaded(ad: MaxAd) {
        val loadTime = owner.clock.now()
        // Revenue is scaled by 1000; for example, a revenue of 0.0025 gives a price of 2.5.
        val price = ad.revenue * 1000
        val impression = ImpressionInfo(
            sdkParams = owner.sdkParams,
            placementInfo = bidRequest.placementInfo,
            price = price,
            requestTime = requestTime,
            loadTime = loadTime,
            // Unrecognized networks are reported as AsIs
            adNetwork = ApplovinNetworkMapper.toAdNetwork(ad.networkName)
                .takeUnless { it == AdNetwork.Unknown }
                ?: AdNetwork.AsIs,
            creativeId = readCreativeId(ad),
            revenuePrecision = readRevenuePrecision(ad),
            adUnitId = adUnitId,
            integrationType = when (owner.preBidState) {
                PreBidState.PRE_BID -> IntegrationType.ApplovinIntegrationPreBid
                PreBidState.POST_BID -> IntegrationType.ApplovinIntegrationPostBid
            }
        )
        val adSettings = AdSettings(
            impressionInfo = impression,
            placement = placement,
            isBanner = true,
            bidRequest = bidRequest,
            config = owner.settings
        )
        // The same MaxAdView is passed as both view parameters.
        val ad = ApplovinBannerAd(
            bidType = owner.preBidState,
            container = adConfig,
            applovinAdView = maxAdView,
            maxAdView = maxAdView,
            impressionInfo = impression,
            settings = adSettings
        )
        // bidPrice is the requested floor, while price is the revenue-derived value computed
        // above.
        val success = LoadResult.Success(
            preBidState = owner.preBidState,
            network = owner.network,
            priority = owner.priority,
            adUnitId = adUnitId,
            bidPrice = floorPrice,
            price = price,
            ad = ad
        )
        // Cleared before resuming, so a cancel handler that runs later leaves this view, now owned
        // by the ad, undestroyed.
        loading.set(false)
        // The continuation may already have been cancelled; the check keeps a finished coroutine
        // from being resumed.
        if (continuation.isActive) {
            continuation.resume(success)
        }
    }

    override fun onAdLoadFailed(failedAdUnitId: String, maxError: MaxError) {
        owner.logger.i { "[ApplovinBanner] Loading failed with error: ${maxError.code}" }
        // loading is still true on this path, so the view is destroyed.
        owner.destroyBannerSafely(loading, maxAdView)
        // The MAX error code becomes the error result's message string.
        val resultFail = owner.errorResult(adUnitId, maxError.code.toString())
        if (continuation.isActive) {
            continuation.resume(resultFail)
        }
    }
}
