package bannerad

import banner2.BannerPosition
import bannersettings.BannerSettings
import bidder.BidRequest
import impression.ImpressionInfo
import tracking.BannerLogger

/** A bid banner's settings: its impression, where it shows, its request; it logs the banner's events. */
class AdSettings(
    val impressionInfo: ImpressionInfo,
    val placement: BannerPosition,
    val isBanner: Boolean,
    val bidRequest: BidRequest,
    val config: BannerSettings,
) : BannerLogger(impressionInfo, config.analytics)
