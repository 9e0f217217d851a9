package banner2

import action.OverlayState
import androidx.compose.foundation.text.x4_2
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Applies overlay states for BannerContainer.
 */
internal class BannerContainerLoader(private val container: BannerContainer) {
    suspend fun load(state: OverlayState) {
        when (state) {
            OverlayState.Default -> {
                BannerContainer.removeOverlayOnMain(container)
            }
            is OverlayState.OverlayDrawable -> {
                // View changes must run on the main thread.
                withContext(Dispatchers.Main) {
                    FullBannerOverlayDraw(container)
                }
            }
            is OverlayState.Zoned -> {
                // No overlay is drawn if the banner was collected or has no view.
                val bannerView = container.zoneRef.get()?.bannerView ?: return

                // Sizes are computed in the caller's context; only drawing moves to Main.
                val width = x4_2(state, 1)
                val height = HeightProvider(state)
                val margin = MarginProvider(bannerView)

                withContext(Dispatchers.Main) {
                    ZonedOverlayDraw(
                        container = container,
                        margin = margin,
                        width = width,
                        height = height,
                    )
                }
            }
        }
    }
}
