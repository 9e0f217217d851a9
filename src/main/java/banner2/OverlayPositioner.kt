/*
 * Runnable posted to bannerView that places a zone overlay horizontally and attaches it. It then
 * records the overlay in overlayRef and routes its clicks as hide zone clicks. The place is read
 * from modeProvider when the runnable runs, while the widths were measured beforehand by
 * ZonedOverlayCreator.
 */
package banner2

import android.view.View
import ccprotectconfig.OverlayPlace
import ccprotectlog.CcProtectLog
import java.lang.ref.WeakReference
import java.util.logging.Level

internal class OverlayPositioner(
    private val overlayView: View,
    private val modeProvider: () -> OverlayPlace,
    private val containerWidth: Int,
    private val bannerWidth: Int,
    private val overlayWidth: Int,
    private val bannerView: View,
    private val container: BannerContainerImpl
) : Runnable {
    override fun run() {
        // Horizontal position of the overlay, chosen by the configured place
        val xPos = when ((modeProvider.invoke()).ordinal) {
            // Right-aligns the overlay with a centred banner: container 1080, banner 320 and
            // overlay 64 give 1400 / 2 - 64 = 636, so the overlay ends at 700, the banner's right
            // edge.
            0 -> (containerWidth + bannerWidth) / 2 - overlayWidth
            // Aligns the overlay with the banner view's left edge in its parent.
            1 -> bannerView.left
            // Centres the overlay in the container with integer division: 1080 and 64 give 540 -
            // 32 = 508.
            2 -> containerWidth / 2 - overlayWidth / 2
            else -> throw NoWhenBranchMatchedException()
        }.toFloat()
        val log = CcProtectLog.log
        if (log.isEnabled) {
            log.logger.log(Level.FINE, "[CC_PROTECT] apply protection: [containerWidth = ${containerWidth}px, " +
                    "bannerWith = ${bannerWidth}px, overlayWidth = ${overlayWidth}px, xPos = ${xPos}px]")
        }
        overlayView.x = xPos
        container.bannerView.addView(overlayView)
        // Recorded so a later OverlayRemover can find and detach this overlay.
        container.overlayRef = WeakReference(overlayView)
        // Type 0 makes clicks on the overlay dispatch HideZoneClick to this container's store.
        overlayView.setOnClickListener(OverlayClickListener(
            target = container,
            type = 0)
        )
    }
}
