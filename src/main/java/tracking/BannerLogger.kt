/*
 * Sends banner analytics events tagged with the network name; trackShowing or resetTracking should
 * run first, because click events measure their delay from the stored show time.
 */
package tracking

import android.os.SystemClock
import com.lorrafen.analytics.AnalyticsEventConsumer
import com.lorrafen.analytics.event.Event
import com.lorrafen.analytics.param.TimeStep
import com.lorrafen.analytics.param.TimeUtils
import impression.ImpressionData

/**
 * Sends a shown banner's analytics: its impression, its click issues and misclicks, timed from the
 * show.
 */
open class BannerLogger(
    private val impressionData: ImpressionData,
    private val analytics: AnalyticsEventConsumer,
) {
    /**
     * Volatile, since the show time may be written and read on different threads.
     */
    @Volatile
    private var shownAt = 0L

    fun trackShowing() {
        shownAt = SystemClock.elapsedRealtime()
        Event.newBuilder("ad_banner_impression")
            .set("networkName", impressionData.network.networkName)
            .set("impression_id", impressionData.id.id)
            .build()
            .send(analytics)
    }

    /** Starts the click timing of a new show. */
    fun resetTracking() {
        shownAt = SystemClock.elapsedRealtime()
    }

    /**
     * A non-null time1s is sent as given; otherwise the delay since the show is computed on the
     * 1-second step.
     */
    fun log(issue: BannerClickIssue, time1s: String?) {
        Event.newBuilder("ad_banner_click")
            .set("networkName", impressionData.network.networkName)
            .set("issue", issue.code)
            .set("time_1s", time1s ?: TimeUtils.getTimeDelta(shownAt, SystemClock.elapsedRealtime(), TimeStep.STEP_1S))
            .build()
            .send(analytics)
    }

    /**
     * Uses the caller's timeMs instead of the stored show time.
     */
    fun log(timeMs: Long) {
        Event.newBuilder("ad_banner_missClick")
            .set("networkName", impressionData.network.networkName)
            .set("time_1s", TimeUtils.getTimeDelta(timeMs, TimeStep.STEP_1S))
            .build()
            .send(analytics)
    }
}
