package ads.revenue

import ads.banner.BannerPlacement
import ads.banner.impression.ImpressionCache
import ads.impression.BannerImpressionData
import ads.log.AdLogger
import ads.tracking.CycleTracker
import java.util.logging.Level
import ads.impression.revenue

/** Counts the banner loads, fills and impressions and sums the revenue earned. */
internal class RevenueTracker {
    /** Keeps the records of the finished load cycles. */
    class AttemptLogger {
        val attempts: MutableList<CycleTracker.CycleData> = mutableListOf()

        fun log(data: CycleTracker.CycleData) {
            attempts.add(data)
            AdLogger.log(Level.CONFIG, "[Revenue] Attempt: $data")
        }
    }

    val attemptLogger = AttemptLogger()

    var loads = 0
        private set
    var fills = 0
        private set
    var impressions = 0
        private set
    var revenue = 0.0
        private set

    fun start(placement: BannerPlacement) {
        loads++
        AdLogger.log(Level.FINE, "[Revenue] Load ${placement.impressionId} started")
    }

    fun onLoaded(impressionData: BannerImpressionData, impressionCache: ImpressionCache) {
        fills++
        AdLogger.log(Level.FINE, "[Revenue] Loaded ${impressionData.revenue}, last post-bid: ${impressionCache.last}")
    }

    fun onFailed(placement: BannerPlacement) {
        AdLogger.log(Level.FINE, "[Revenue] Load ${placement.impressionId} failed")
    }

    /** The revenue is summed only when [reportRevenue] (the revenue settings) allows it. */
    fun onImpression(impressionData: BannerImpressionData, reportRevenue: Boolean) {
        impressions++
        if (reportRevenue) revenue += impressionData.revenue
    }
}
