/*
 * Draws a click protection overlay that covers a configured percentage of the banner's width.
 * invoke removes any previous overlay and logs the place and zone. It then launches
 * ZonedOverlayCreator on the container's scope and stores the job in overlayJob, so a later
 * removal can cancel it. The creator waits on the main dispatcher for the banner view's global
 * layout listener to report its width. It then sizes the overlay from the zone and posts
 * OverlayPositioner and a layout cleanup to bannerView.
 */
package banner2

import android.view.View
import android.widget.FrameLayout
import ccprotectconfig.OverlayPlace
import ccprotectlog.CcProtectLog
import java.util.logging.Level
import kotlin.math.roundToInt
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext

internal class ZonedOverlayDraw(
    private val container: BannerContainerImpl,
    private val config: OverlayTarget,
    private val modeProvider: () -> OverlayPlace,
    private val zoneProvider: ZoneProvider
) {
    /**
     * One instance per draw; it measures the banner and builds one overlay view.
     */
    class ZonedOverlayCreator(
        private val container: BannerContainerImpl,
        private val zoneProvider: ZoneProvider,
        private val view: View,
        private val modeProvider: () -> OverlayPlace) {
        private val bannerContainer = this.container.bannerView
        private var containerWidth = 0

        suspend operator fun invoke() {
            // Read before waiting for layout, so it is the frame's width at launch.
            containerWidth = bannerContainer.width
            // Suspends until the banner view reports a width through its layout listener.
            val bannerWith = withContext(Dispatchers.Main) {
                WidthCalculator(
                    view = view,
                    scope = container
                ).invoke(this)
            }
            // The zone is a percentage of the banner width
            val overlayWidth = (zoneProvider.invoke().toFloat() * (bannerWith / 100.0f)).roundToInt()

            View(container.context).run {
                layoutParams = FrameLayout.LayoutParams(
                    overlayWidth,
                    FrameLayout.LayoutParams.MATCH_PARENT
                )
                isClickable = true
                isFocusable = true
                // Positioning is posted, so it runs after work already queued on bannerView.
                bannerContainer.post(OverlayPositioner(
                    overlayView = this,
                    modeProvider = modeProvider,
                    containerWidth = containerWidth,
                    bannerWidth = bannerWith,
                    overlayWidth = overlayWidth,
                    bannerView = view,
                    container = container
                ))
                // Posted after the positioner, so cleanup runs once the overlay has been added.
                bannerContainer.post(LayoutCleanup(container, 0))
            }
        }

        private class WidthCalculator(
            private val view: View,
            private val scope: BannerContainerImpl) {

            /**
             * Starts the wait as a child of the caller's scope and awaits it at once, so
             * cancelling the draw also cancels the wait and failures reach the caller.
             */
            suspend operator fun invoke(coroutineScope: CoroutineScope): Int =
                coroutineScope.async { LayoutWaiter(view).invoke() }.await()

            private class LayoutWaiter(private val view: View) {

                // Suspends until the global layout listener resumes the continuation
                suspend operator fun invoke(): Int = suspendCancellableCoroutine { continuation ->
                    ViewWidthListener(view, continuation).apply {
                        view.viewTreeObserver.addOnGlobalLayoutListener(this)
                        // If the draw is cancelled first, BannerLayoutCleanup receives the view
                        // and the listener.
                        continuation.invokeOnCancellation(BannerLayoutCleanup(view, this))
                    }
                }
            }
        }
    }

    suspend operator fun invoke() {
        // Removes the previous overlay and cancels its pending draw before a new one starts.
        BannerContainerImpl.removeOverlay(container)
        val log = CcProtectLog.log
        if (log.isEnabled) {
            log.logger.log(Level.FINE, "[CC_PROTECT] drawZonedBannerOverlay: config [" +
                    "place = ${(modeProvider.invoke()).name}, zone = ${zoneProvider.invoke()}]")
        }

        val view = config.view
        // Returns as soon as the job is launched; the overlay appears later, when its posted
        // runnables run.
        container.overlayJob = container.scope.launch {
            ZonedOverlayCreator(
                container = container,
                zoneProvider = zoneProvider,
                view = view,
                modeProvider = modeProvider
            ).invoke()
        }
    }
}
