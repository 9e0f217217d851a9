package bannerspec

import adimpression.ImpressionRecord
import adloader.InMobiRequest
import banner2.BannerPosition
import loaderparams.EventTracker
import tracking.BannerLogger

/** A loaded banner's spec: its impression, where it shows, its request; it logs the banner's events. */
class BannerSpec(
    val data: ImpressionRecord,
    val position: BannerPosition,
    val isRefreshable: Boolean,
    val requestData: InMobiRequest,
    val eventTracker: EventTracker,
) : BannerLogger(data, eventTracker.analytics)
