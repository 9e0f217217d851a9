package banner2

import action.OverlayState
import android.view.View
import android.widget.FrameLayout
import java.lang.ref.WeakReference
import kotlinx.coroutines.CoroutineScope
import listeners.BannerAdListener
import tracking.BannerClickIssue
import utils.detach

/** Moves [view] into the container with [params]. */
internal class AddViewTask(
    private val view: View,
    private val container: BannerContainerImpl,
    private val params: FrameLayout.LayoutParams,
) : Runnable {
    override fun run() {
        view.detach()
        container.bannerView.addView(view, params)
    }
}

internal class AdListenerTask(private val listener: BannerAdListener, private val container: BannerContainerImpl) : Runnable {
    override fun run() {
        container.bannerView.adListener = listener
    }
}

/** Puts the full overlay over the banner; its taps go to BannerOverlayClickListener. */
internal class FullOverlayAttacher(private val overlayView: View, private val container: BannerContainerImpl) : Runnable {
    override fun run() {
        container.bannerView.addView(overlayView)
        container.overlayRef = WeakReference(overlayView)
        overlayView.setOnClickListener(BannerOverlayClickListener(container))
    }
}

/** Lays the container out again after its overlay changed. */
internal class LayoutCleanup(private val container: BannerContainerImpl, private val kind: Int) : Runnable {
    override fun run() {
        container.bannerView.requestLayout()
    }
}

/** Takes a view out of the container, as before the view is destroyed. */
internal class ViewRemover(private val view: View, private val container: BannerContainerImpl) : Runnable {
    override fun run() {
        container.bannerView.removeView(view)
    }
}

/** Follows the banner states handed to [holder] for the container's whole life. */
internal class LazyHolderBinding(
    private val holder: BannerLazyHolder,
    private val container: BannerContainer,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        BannerStateCollector(holder, container).collectStates()
    }
}

/** Draws or removes the overlay of each new protection state. */
internal class StateObserver(private val container: BannerContainerImpl) : suspend (OverlayState) -> Unit {
    override suspend fun invoke(state: OverlayState) {
        BannerContainerLoader(container).load(state)
    }
}

/** Hands each protected click to the shown banner. */
internal class EventObserver(private val container: BannerContainer) : suspend (Pair<BannerClickIssue, String?>) -> Unit {
    override suspend fun invoke(event: Pair<BannerClickIssue, String?>) {
        BannerEventCollector(container).collect(event)
    }
}

/** The view a zone overlay is sized and placed by. */
internal class OverlayTarget(val view: View)

/** The zone's width in percent of the banner's. */
internal class ZoneProvider(private val state: OverlayState.Zoned) : () -> Int {
    override fun invoke(): Int = state.zone
}
