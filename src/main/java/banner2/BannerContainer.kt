/*
 * Hosts a banner inside a parent FrameLayout and sends its click protection through a
 * ProtectionStore. Construction first ties the store's state and events to observers on the
 * app-wide scope. It then builds bannerView, pins it to the top or bottom of the parent with a
 * margin, and attaches it. Outside view changes are queued to the main thread rather than applied
 * inline. The overlay drawn over the banner is tracked through overlayJob and overlayRef, which
 * the overlay draw and remove classes read and reset.
 */
package banner2

import com.lorrafen.analytics.Analytics
import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.annotation.MainThread
import androidx.annotation.Px
import ccprotect.BannerFrameLayout
import ccprotect.ProtectionAction
import ccprotect.ProtectionAnalytics
import ccprotect.ProtectionStateMachine
import ccprotect.ProtectionStore
import ccprotectconfig.OverlayConfig
import common.ContainerClickListener
import app.coroutines2.AppCoroutineScopes
import java.lang.ref.WeakReference
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import listeners.BannerAdListener
import com.lorrafen.lifecycle.session.SessionTracker
import threading.MainThreadExecutor

@MainThread
internal class BannerContainerImpl(
    val parentLayout: FrameLayout,
    @Px private val bannerHeight: Int,
    @Px private val verticalOffsetPx: Int,
    override val position: BannerPosition,
    lazyHolder: BannerLazyHolder,
    initialConfig: OverlayConfig,
    analytics: Analytics,
    sessionTracker: SessionTracker
) : BannerContainer {

    /**
     * Receives the protection actions dispatched by this container and by the overlay click
     * listener; its state and events flows are collected in init.
     */
    override val actionDispatcher = ProtectionStore(
        ProtectionStateMachine.Default,
        initialConfig,
        ProtectionAnalytics(analytics),
        sessionTracker
    )

    /**
     * Scope for overlay drawing: SupervisorJob keeps one failed child from cancelling its
     * siblings, and uncaught failures go to BannerExceptionHandler.
     */
    val scope = CoroutineScope(
        SupervisorJob() + Dispatchers.Main + BannerExceptionHandler(CoroutineExceptionHandler.Key)
    )

    /**
     * The running zoned overlay draw; OverlayRemover cancels it before another overlay is drawn.
     */
    var overlayJob: Job? = null
    /**
     * Weak handle to the overlay attached to bannerView, set by OverlayPositioner and cleared by
     * OverlayRemover.
     */
    var overlayRef: WeakReference<View> = WeakReference(null)
    override var zoneRef: WeakReference<Banner?> = WeakReference(null)

    /**
     * Kotlin runs initializers in declaration order, so this block runs before bannerView is
     * created; its collectors live on appScope, so cancelling scope does not stop them.
     */
    init {
        val appScope = AppCoroutineScopes.appScope
        appScope.launch(block = LazyHolderBinding(lazyHolder, this))
        actionDispatcher.state.onEach(StateObserver(this)).launchIn(appScope)
        actionDispatcher.events.onEach(EventObserver(this)).launchIn(appScope)
    }

    val bannerView = BannerFrameLayout(parentLayout.context).apply {
        layoutParams = FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.MATCH_PARENT,
            bannerHeight,
            position.position
        ).apply {
            // The margin sits on the side the banner is pinned to: TOP with verticalOffsetPx 50
            // gives margins (0, 50, 0, 0).
            setMargins(
                0,
                if (position == BannerPosition.TOP) verticalOffsetPx else 0,
                0,
                if (position == BannerPosition.BOTTOM) verticalOffsetPx else 0
            )
        }
        // Attached during construction, so the banner frame is in the parent as soon as the
        // container exists.
        parentLayout.addView(this)
        // Clicks on the banner frame itself go to a ContainerClickListener built with this
        // container and 1.
        setContainerClickListener(ContainerClickListener(this@BannerContainerImpl, 1))
    }

    override fun removeView(view: ViewGroup) {
        // Handed to MainThreadExecutor as a ViewRemover rather than removed inline, so the removal
        // happens when that task runs.
        MainThreadExecutor.execute(ViewRemover(view, this@BannerContainerImpl))
    }

    override fun addViewWithParams(view: View, params: FrameLayout.LayoutParams) {
        MainThreadExecutor.execute(AddViewTask(view, this@BannerContainerImpl, params))
    }

    override fun setAdListener(listener: BannerAdListener) {
        // Posted to bannerView, so the listener is set after work already queued on that view.
        bannerView.post(AdListenerTask(listener, this@BannerContainerImpl))
    }

    /**
     * Wraps the view in both dimensions, with position.position as its gravity inside bannerView.
     */
    override fun addView(view: View) {
        addViewWithParams(
            view = view,
            params = FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT,
                position.position
            )
        )
    }

    fun setVisibilityState(state: VisibilityState) {
        // Maps by ordinal: the first constant dispatches VisibilityChanged(true) and the second
        // VisibilityChanged(false); any other ordinal throws.
        when (state.ordinal) {
            0 -> actionDispatcher.dispatch(ProtectionAction.VisibilityChanged(true))
            1 -> actionDispatcher.dispatch(ProtectionAction.VisibilityChanged(false))
            else -> throw NoWhenBranchMatchedException()
        }
    }

    override val context: Context get() = parentLayout.context

    companion object {
        /**
         * Runs OverlayRemover on the main dispatcher, because it reads view references and posts
         * to bannerView.
         */
        suspend fun removeOverlay(container: BannerContainerImpl) = withContext(Dispatchers.Main) {
            OverlayRemover(container).invoke()
        }
    }
}

/**
 * A banner view host with click protection: the banner it shows and the store its clicks and
 * overlays go through.
 */
internal interface BannerContainer : BannerViewHost {
    /** The shown banner, held weakly. */
    var zoneRef: WeakReference<Banner?>
    val actionDispatcher: ProtectionStore

    companion object {
        /**
         * Delegates to BannerContainerImpl.removeOverlay.
         */
        suspend fun removeOverlayOnMain(container: BannerContainerImpl) = BannerContainerImpl.removeOverlay(container)
    }
}
