package loaderparams

import ads.inmobi.PostBidBannerAd
import com.lorrafen.ads.AdType
import com.lorrafen.analytics.AnalyticsEventConsumer

/** What a banner loader is built from: its bid adapter and the tracker of its ads' events. */
internal class BannerLoaderParams(val ad: PostBidBannerAd, val tracker: Tracker) {
    class Tracker(val eventTracker: EventTracker)
}

/** Where the loaded ads' events go, and the format they are counted under. */
class EventTracker(val config: TrackerConfig, val analytics: AnalyticsEventConsumer)

class TrackerConfig(val adType: AdType)
