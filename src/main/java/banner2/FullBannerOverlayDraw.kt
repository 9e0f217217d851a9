/*
 * Builds a clickable overlay as wide as bannerView and as tall as its parent, after removing any
 * previous overlay. It then posts the overlay's attachment and a layout cleanup to bannerView. The
 * returned view is not yet attached when invoke returns.
 */
package banner2

import android.view.View
import android.widget.FrameLayout
import ccprotectlog.CcProtectLog
import java.util.logging.Level

internal class FullBannerOverlayDraw(private val container: BannerContainerImpl) {

    suspend operator fun invoke(): View {
        val bannerContainer = container.bannerView

        BannerContainerImpl.removeOverlay(container) // remove previous overlay
        val log = CcProtectLog.log
        if (log.isEnabled) {
            log.logger.log(Level.FINE, "[CC_PROTECT] drawFullBannerOverlay.")
        }

        // Read at call time, so a frame not yet laid out has width 0 and the overlay is zero wide.
        val bannerWith = bannerContainer.width
        return View(container.context).apply {
            layoutParams = FrameLayout.LayoutParams(
                bannerWith,
                FrameLayout.LayoutParams.MATCH_PARENT
            )
            // Clickable so the overlay consumes the touches that land on it.
            isClickable = true
            isFocusable = true
            bannerContainer.post(FullOverlayAttacher(this, container))
            // Posted after the attacher, so it runs once the overlay has been attached.
            bannerContainer.post(LayoutCleanup(container, 0))
        }
    }
}
