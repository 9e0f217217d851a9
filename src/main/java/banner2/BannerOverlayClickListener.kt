/*
 * Handles taps on the fullscreen overlay by reporting them for the banner the container currently
 * references.
 */
package banner2

import action.BannerAction
import android.view.View
import bannerlog.BannerLog
import java.util.logging.Level

/**
 * Overlay click listener which dispatches `BannerAction.OverlayClicked` action when user clicked at fullscreen
 * overlay.
 */
internal class BannerOverlayClickListener(
    private val container: BannerContainer,
) : View.OnClickListener {

    override fun onClick(view: View) {
        // The tap is ignored if the banner has been collected or has no impression data.
        val banner = container.zoneRef.get() ?: return
        val impressionData = banner.impressionData ?: return

        if (BannerLog.isEnabled) {
            BannerLog.logger.log(Level.FINE, "[CC_PROTECT] FullBannerOverlayClick")
        }
        container
            .actionDispatcher
            .dispatch(BannerAction.OverlayClicked(impressionData))
    }
}
