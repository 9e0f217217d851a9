/*
 * Sends an "ad_banner_protection" analytics event for each overlay it is given.
 */
package ccprotect

import action.OverlayState
import com.lorrafen.analytics.AnalyticsEventConsumer
import com.lorrafen.analytics.event.Event
import impression.ImpressionData

/** Reports each change of the overlay drawn over a banner. */
class ProtectionAnalytics(private val analytics: AnalyticsEventConsumer) {

    fun onOverlayChanged(overlay: OverlayState, banner: ImpressionData?) {
        // The overlay is named by its class's simple name, such as Zoned, and the network is null
        // while no banner has been shown.
        Event.newBuilder("ad_banner_protection")
            .set("overlay", overlay.javaClass.simpleName)
            .set("networkName", banner?.network?.networkName)
            .build()
            .send(analytics)
    }
}
