package applovinbase

import bidlog.BiddingLog
import com.applovin.mediation.MaxAd
import impression.ImpressionData

/** Logs each displayed MAX ad with the revenue the SDK reports for it. */
class ImpressionTracker {
    fun track(ad: MaxAd, impressionData: ImpressionData) {
        BiddingLog.i { "[ApplovinBanner] impression ${impressionData.id.id}: ${ad.networkName} earned ${ad.revenue} (${ad.revenuePrecision})" }
    }
}
