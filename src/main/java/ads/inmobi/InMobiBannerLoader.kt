/*
 * Builds and loads an InMobi banner inside one suspending call. The load listener that resumes the
 * coroutine and the cancellation handler that cleans up share one AtomicBoolean and one object
 * reference, and both use the main-thread destroy helper. bid chooses a price entry and delegates
 * to loadAd, keeping only a successful BannerImpl.
 */
package ads.inmobi

import android.content.Context
import android.os.Handler
import android.os.Looper
import banner2.Banner
import com.inmobi.ads.InMobiBanner
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.suspendCancellableCoroutine
import com.lorrafen.ads.utils.DeviceUtils
import loaderparams.BannerLoaderParams
import adload.AdRequest
import adload.LoadResult
import price.Price
import adloader.AdLoader
import adloader.InMobiRequest
import ads.postbid.PostBidBidder
import ads.postbid.PostBidParams
import banner2.BannerImpl
import pricing.PriceKey

/**
 * Loads one InMobi banner per call, keyed by a Long placement id, and suspends until the SDK
 * reports success or failure or the caller cancels. As a post-bid bidder it loads at its adapter's
 * lowest price at or above the auction's floor.
 */
internal class InMobiBannerLoader(
    params: BannerLoaderParams
) : AdLoader<Long, PostBidBannerAd>(
    ad = params.ad,
    config = params.tracker.eventTracker.config
), PostBidBidder {

    val eventTracker = params.tracker.eventTracker

    companion object Companion {
        /**
         * Destroys the raw banner only while the flag is set. Off the main thread, even the flag
         * check is deferred to the posted BannerDestroyRunnable, so a flag cleared in the meantime
         * prevents the destroy.
         */
        fun destroyBannerOnMainThread(
            loader: InMobiBannerLoader,
            loadingFlag: AtomicBoolean,
            banner: InMobiBanner
        ) {
            if (isMainThread) {
                if (loadingFlag.get()) {
                    banner.destroy()
                }
            } else {
                Handler(Looper.getMainLooper()).post(
                    BannerDestroyRunnable(loadingFlag, banner)
                )
            }
        }
    }

    /** No bid when the adapter is off, has no price at or above [priceFloor] or the load fails. */
    override suspend fun bid(priceFloor: Double, params: PostBidParams): BannerImpl? {
        if (!ad.isEnabled || !ad.isSdkInitialized) return null
        // tailMap starts at the floor's key, so the first entry is the lowest price that is not
        // under the floor; for example, with keys 0.5, 1.2 and 3.0 and a floor of 1.0, the banner
        // loads at 1.2.
        val (price, placementId) = ad.prices.tailMap(PriceKey(priceFloor)).entries.firstOrNull() ?: return null
        // Any failure result, or an ad that is not a BannerImpl, becomes null, meaning no bid.
        return (loadAd(Price(price.price) to placementId, InMobiRequest(), clock.now()) as? LoadResult.Success)?.ad as? BannerImpl
    }

    override suspend fun loadAd(
        adUnit: Pair<Price, Number>?,
        adRequest: AdRequest,
        timestamp: Long
    ): LoadResult<Banner> {
        // This is a hard cast, so any other AdRequest type throws a ClassCastException.
        adRequest as InMobiRequest
        if (adUnit == null) {
            return loadFailure("", "Unable to serve ad due to missing adUnit.")
        }
        val priceFloor = adUnit.first.price
        val placementId = adUnit.second.toLong()
        adLogger.d {
            "[InMobiBanner] process request with priceFloor $priceFloor & placementId: $placementId"
        }
        // Read once into a local, so the null checks and every later use see the same container.
        val container = container
        val position = container?.position
        if (container == null || position == null) {
            return loadFailure(placementId.toString(), message = "Not registered.")
        }
        val context: Context = container.context
        val isTablet = DeviceUtils.isTablet(context)
        val banner = InMobiBanner(context, placementId)
        banner.setAnimationType(InMobiBanner.AnimationType.ANIMATION_OFF)
        banner.setEnableAutoRefresh(false)
        // Tablets request a 728x90 banner and other devices a 320x50 banner.
        banner.setBannerSize(
            if (isTablet) 728 else 320,
            if (isTablet) 90 else 50
        )
        // Stays set until the ad loads; only a still pending banner is destroyed on failure or cancellation.
        val loadingFlag = AtomicBoolean(true)
        // Filled only on success; the cancellation handler reads it to decide whether to destroy
        // the wrapper or the raw banner.
        val bannerRef = Ref.ObjectRef<InMobiBannerAd>()
        return suspendCancellableCoroutine { continuation ->
            val listener = InMobiBannerLoadListener(
                loader = this,
                request = adRequest,
                placementId = placementId,
                priceFloor = priceFloor,
                timestamp = timestamp,
                listener = position,
                loadingFlag = loadingFlag,
                bannerRef = bannerRef,
                banner = banner,
                container = container,
                continuation = continuation
            )
            // Registered before load(), so a cancellation during loading can already clean up the
            // banner.
            continuation.invokeOnCancellation(
                DestroyBannerOnFailure(
                    bannerRef,
                    loader = this,
                    loadedFlag = loadingFlag,
                    banner = banner
                )
            )
            banner.setListener(listener)
            banner.load()
        }
    }
}
