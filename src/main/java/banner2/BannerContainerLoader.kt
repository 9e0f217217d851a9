/*
 * Draws or removes the container's overlay according to an OverlayState. Default removes it
 * through BannerContainer, OverlayDrawable draws a full overlay, and Zoned draws one placed over
 * the current banner's view. Both drawing branches switch to Dispatchers.Main, so load can be
 * called from any dispatcher.
 */
package banner2

import action.OverlayState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Applies overlay states for BannerContainer.
 */
internal class BannerContainerLoader(private val container: BannerContainerImpl) {
    suspend fun load(state: OverlayState) {
        when (state) {
            OverlayState.Default -> {
                BannerContainer.removeOverlayOnMain(container)
            }
            is OverlayState.OverlayDrawable -> {
                withContext(Dispatchers.Main) {
                    FullBannerOverlayDraw(container).invoke()
                }
            }
            is OverlayState.Zoned -> {
                // The banner is held weakly, so if it has been collected or has no view, the zoned
                // overlay is skipped and nothing is drawn.
                val bannerView = container.zoneRef.get()?.bannerView ?: return

                val place = { state.place }
                val zone = ZoneProvider(state)
                val target = OverlayTarget(bannerView)

                withContext(Dispatchers.Main) {
                    ZonedOverlayDraw(
                        container = container,
                        config = target,
                        modeProvider = place,
                        zoneProvider = zone,
                    ).invoke()
                }
            }
        }
    }
}
