package banner2

import android.view.View

/**
 * Used by the `BannerContainer` to remove layout observers.
 */
internal class BannerLayoutCleanup(
    private val view: View,
    private val listener: ViewWidthListener,
) : Function1<Throwable?, Unit> {

    /**
     * The isAlive check avoids the IllegalStateException a dead observer throws.
     */
    override fun invoke(e: Throwable?) {
        // Remove view global layout listener when the coroutine is cancelled
        view.viewTreeObserver.takeIf { it.isAlive }?.removeOnGlobalLayoutListener(listener)
    }
}
