/*
 * Cancels a pending zoned overlay draw and detaches the current overlay through a post to
 * bannerView, returning null when no overlay is held.
 */
package banner2

internal class OverlayRemover(private val container: BannerContainerImpl) {

    suspend operator fun invoke(): Unit? {
        container.overlayJob?.cancel()
        return container.overlayRef.get()?.let { overlayView ->
            container.bannerView.post(ViewRemover(overlayView, container))
            // Cleared at once, although the view leaves bannerView only when the posted remover
            // runs.
            container.overlayRef.clear()
        }
    }
}
