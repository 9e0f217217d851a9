/*
 * Receives the SDK's load outcome for one banner request and resumes the loader's suspended
 * coroutine with a LoadResult. On failure it destroys the raw banner through the loader's
 * main-thread helper and reports the status message. On success it builds the impression and spec,
 * clears the loading flag, and stores the new InMobiBannerAd in the shared reference that the
 * cancellation handler reads. Both paths resume only while the continuation is active, so a
 * callback that arrives after cancellation changes nothing.
 */
package ads.inmobi

import banner2.BannerContainer
import banner2.BannerPosition
import com.lorrafen.ads.AdNetwork
import com.inmobi.ads.AdMetaInfo
import com.inmobi.ads.InMobiAdRequestStatus
import com.inmobi.ads.InMobiBanner
import com.inmobi.ads.listeners.BannerAdEventListener
import kotlin.coroutines.resume
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CancellableContinuation
import java.util.concurrent.atomic.AtomicBoolean
import adload.LoadResult
import adloader.InMobiRequest
import banner2.Banner
import adimpression.ImpressionRecord
import bannerspec.BannerSpec

internal class InMobiBannerLoadListener(
    val loader: InMobiBannerLoader,
    val request: InMobiRequest,
    val placementId: Long,
    val priceFloor: Double,
    val timestamp: Long,
    val listener: BannerPosition,
    val loadingFlag: AtomicBoolean,
    val bannerRef: Ref.ObjectRef<InMobiBannerAd>,
    val banner: InMobiBanner,
    val container: BannerContainer,
    val continuation: CancellableContinuation<LoadResult<Banner>>
) : BannerAdEventListener() {

    override fun onAdLoadFailed(
        ad: InMobiBanner,
        adRequestStatus: InMobiAdRequestStatus
    ) {
        // The flag is still set at this point, so the banner is destroyed, either now or when the
        // posted task runs.
        InMobiBannerLoader.destroyBannerOnMainThread(loader, loadingFlag, banner)
        val result = loader.loadFailure(
            placementId.toString(),
            adRequestStatus.message
        )
        if (continuation.isActive) {
            continuation.resume(result)
        }
    }

    override fun onAdLoadSucceeded(ad: InMobiBanner, adMetaInfo: AdMetaInfo) {
        val impression = ImpressionRecord(
            type = loader.adType,
            id = request.adId,
            priceFloor = priceFloor,
            requestTimestamp = timestamp,
            loadTimestamp = loader.clock.now(),
            network = loader.network.adNetwork,
            placementId = placementId.toString(),
            creativeId = adMetaInfo.creativeID
        )
        val spec = BannerSpec(
            data = impression,
            position = listener,
            isRefreshable = true,
            requestData = request,
            eventTracker = loader.eventTracker
        )
        // Cleared before the wrapper is stored, so a cancellation handler that runs after this
        // line never destroys a banner that is being handed out.
        loadingFlag.set(false)
        bannerRef.element = InMobiBannerAd(
            bidType = loader.bidType,
            banner = banner,
            impressionData = impression,
            spec = spec,
            bannerContainer = container
        )
        val result = loader.loadSuccess(
            placementId.toString(),
            null,
            priceFloor = priceFloor,
            banner = bannerRef.element
        )
        if (continuation.isActive) {
            continuation.resume(result)
        }
    }
}
