/*
 * Hosts an MRAID ad page in a WebView with scrolling, zoom and scrollbars turned off. The view is
 * paused and muted whenever its window is not visible. Size, configuration and visibility
 * callbacks lead to sendScreenMetrics, which measures the screen, the topmost app view, the parent
 * and this view into the shared MraidScreenMetrics. Only when a rectangle changed does it push
 * them to the page as mraid calls, through the controller behind the listener. The owner must set
 * attached before any metrics are sent, and destroy stops all later sends.
 */
package mraid

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.Configuration
import android.graphics.Color
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import androidx.annotation.VisibleForTesting
import androidx.webkit.WebViewCompat
import androidx.webkit.WebViewFeature
import common.formatRect
import util.convertRectToDips
import util.getDisplayMetrics
import util.runOnMainThread
import java.lang.ref.WeakReference

@SuppressLint("SetJavaScriptEnabled")
class MraidWebView(context: Context, controller: MraidController) : WebView(context) {
    /**
     * Held weakly so this view does not keep its controller alive; destroy clears it, after which
     * controller returns null.
     */
    val controllerRef = WeakReference(controller)

    var listener: MraidWebViewListener? = null
    /**
     * sendScreenMetrics returns at once until the owner sets this to true; destroy sets it back to
     * false.
     */
    var attached = false
    var destroyed = false

    /**
     * A getter with no backing field, so gestureDetector is read on each access rather than during
     * construction, before it is initialized.
     */
    val clickTimeMs: Long get() = gestureDetector.clickListener.clickTimeMs

    val gestureDetector = MraidGestureDetector(context)
    val screenMetrics = MraidScreenMetrics(context)
    val mraidScreenMetrics: MraidScreenMetrics get() = screenMetrics
    val controller: MraidController? get() = controllerRef.get()
    var mraidWebViewListener: MraidWebViewListener?
        get() = listener
        set(value) {
            listener = value
        }

    companion object {
        /**
         * A single chrome client instance, shared by every MraidWebView in the process.
         */
        val chromeClient = MraidWebChromeClient()
    }

    init {
        with(this) {
            setScrollContainer(false)
            isVerticalScrollBarEnabled = false
            isVerticalScrollbarOverlay = false
            isHorizontalScrollBarEnabled = false
            isHorizontalScrollbarOverlay = false
            setScrollBarStyle(SCROLLBARS_OUTSIDE_OVERLAY)

            isFocusableInTouchMode = false
            setOnTouchListener(TouchListener())

            webChromeClient = chromeClient
            with(settings) {
                setSupportZoom(false)
                javaScriptEnabled = true
                domStorageEnabled = true
                mediaPlaybackRequiresUserGesture = false
            }
            setBackgroundColor(Color.TRANSPARENT)
        }
    }

    /**
     * Failures are logged and swallowed; where MUTE_AUDIO is not supported, the audio state is
     * left as it is.
     */
    private fun setAudioMuted(isMuted: Boolean) {
        try {
            if (WebViewFeature.isFeatureSupported(WebViewFeature.MUTE_AUDIO)) {
                WebViewCompat.setAudioMuted(this, isMuted)
                Logger.debug("MraidWebView") { "setAudioMuted: $isMuted" }
            } else {
                Logger.warn("MraidWebView") { "setAudioMuted: not supported" }
            }
        } catch (t: Throwable) {
            Logger.error("MraidWebView", t)
        }
    }

    @VisibleForTesting
    fun pauseWebView() {
        Logger.debug("MraidWebView") { "onPause" }
        // An error from onPause is only logged, so muting below is still attempted.
        try {
            onPause()
        } catch (t: Throwable) {
            Logger.error("MraidWebView", t)
        }
        setAudioMuted(true)
    }

    @VisibleForTesting
    fun resumeWebView() {
        Logger.debug("MraidWebView") { "onResume" }
        try {
            onResume()
        } catch (t: Throwable) {
            Logger.error("MraidWebView", t)
        }
        setAudioMuted(false)
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)

        Logger.debug("MraidWebView") {
            val orientation = when (newConfig.orientation) {
                Configuration.ORIENTATION_LANDSCAPE -> "LANDSCAPE"
                Configuration.ORIENTATION_PORTRAIT -> "PORTRAIT"
                Configuration.ORIENTATION_UNDEFINED -> "UNDEFINED"
                else -> "UNKNOWN"
            }
            "onConfigurationChanged: $orientation"
        }

        // Metrics are measured again after rotation, because the display size and all view
        // positions may have changed.
        runOnMainThread {
            sendScreenMetrics()
        }
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)

        runOnMainThread {
            sendScreenMetrics()
        }
    }

    override fun onWindowVisibilityChanged(visibility: Int) {
        super.onWindowVisibilityChanged(visibility)

        // Any value other than VISIBLE, such as INVISIBLE or GONE, pauses and mutes the page.
        if (visibility == View.VISIBLE) {
            resumeWebView()
        } else {
            pauseWebView()
        }
    }

    fun sendScreenMetrics() {
        if (!attached || destroyed) {
            return
        }

        val context = context

        // Falls back to this view when the parent is not a View, for example when the parent is
        // null.
        val parentView = (parent as? View) ?: this

        val displayMetrics = context.getDisplayMetrics()
        val screenMetrics = screenMetrics

        val screenRect = screenMetrics.screenRect
        // Despite its name, this holds the screen size in dips and is what setScreenSize reports
        // below.
        val maxSizeRect = screenMetrics.screenRectDips
        var updated = false

        val width = displayMetrics.widthPixels
        val height = displayMetrics.heightPixels

        // Example: rotating a 1080x1920 display gives 1920x1080, so screenRect becomes
        // (0,0,1920,1080), its dip copy is recomputed and updated is set.
        if (screenRect.width() != width || screenRect.height() != height) {
            // This indexed assignment calls Rect.set(left, top, right, bottom) with (0, 0, width,
            // height).
            screenRect[0, 0, width] =
                height

            convertRectToDips(maxSizeRect, screenRect, screenMetrics.context)

            updated = true
        }

        // One buffer is reused for all three getLocationOnScreen calls.
        val line = IntArray(2)

        run {
            val appView = context.getTopmostView(parentView)
            // The result of getTopmostView is used as the root only when it is a ViewGroup;
            // otherwise the parent is measured as the root.
            val dest = if (appView is ViewGroup) appView else parentView

            dest.getLocationOnScreen(line)
            val left = line[0]
            val top = line[1]
            val width = dest.getWidth()
            val height = dest.getHeight()
            // Non-short-circuit or, so every updateRects call runs even after an earlier one
            // reported a change; height is passed last, after the two rectangles.
            updated = updated or screenMetrics.updateRects(
                left,
                top,
                width,
                screenMetrics.rootViewRect,
                screenMetrics.rootViewRectDips,
                height
            )
        }

        run {
            parentView.getLocationOnScreen(line)
            val left = line[0]
            val top = line[1]
            val width = parentView.getWidth()
            val height = parentView.getHeight()
            updated = updated or screenMetrics.updateRects(
                left,
                top,
                width,
                screenMetrics.defaultAdRect,
                screenMetrics.defaultAdRectDips,
                height
            )
        }

        run {
            getLocationOnScreen(line)
            val left = line[0]
            val top = line[1]
            val width = getWidth()
            val height = getHeight()
            updated = updated or screenMetrics.updateRects(
                left,
                top,
                width,
                screenMetrics.currentAdRect,
                screenMetrics.currentAdRectDips,
                height
            )
        }

        // Nothing is sent when the geometry is unchanged, so repeated size callbacks do not fire
        // repeated size-change events.
        if (!updated) {
            return
        }

        val currentListener = listener
        if (currentListener != null) {
            // The listener belongs to a controller, which receives the new metrics as MRAID calls.
            val mraidController = (currentListener as MraidController.WebViewCallback).controller
            // The rectangles are already stored at this point, so a change seen before load or
            // while HIDDEN is sent only after the geometry changes again.
            if (mraidController.isLoaded.get() && mraidController.state != MraidState.HIDDEN) {
                val maxSize = screenMetrics.rootViewRectDips
                val currentPosition = screenMetrics.currentAdRectDips
                // Positions are set before fireSizeChangeEvent so the page's handler reads the new
                // values; for example, a current rect of 320x50 dips sends
                // fireSizeChangeEvent(320,50).
                mraidController.injectJavaScript(
                    "mraid.setScreenSize(${maxSizeRect.width()},${maxSizeRect.height()});" +
                        "mraid.setMaxSize(${maxSize.width()},${maxSize.height()});" +
                        "mraid.setCurrentPosition(${formatRect(currentPosition)});" +
                        "mraid.setDefaultPosition(${formatRect(screenMetrics.defaultAdRectDips)});" +
                        "mraid.fireSizeChangeEvent(${currentPosition.width()},${currentPosition.height()});"
                )
            }
        }
    }

    override fun overScrollBy(
        deltaX: Int,
        deltaY: Int,
        scrollX: Int,
        scrollY: Int,
        scrollRangeX: Int,
        scrollRangeY: Int,
        maxOverScrollX: Int,
        maxOverScrollY: Int,
        isTouchEvent: Boolean
    ): Boolean {
        // Always reports no overscroll, so the page never shows overscroll effects.
        return false
    }

    override fun computeScroll() {}

    override fun destroy() {
        // The flags are set first, so any sendScreenMetrics call queued on the main thread does
        // nothing after teardown.
        attached = false
        destroyed = true

        try {
            stopLoading()
            loadUrl("")

            // Pausing also mutes the audio before the WebView is destroyed.
            pauseWebView()

            removeAllViews()

            super.destroy()
        } catch (t: Throwable) {
            Logger.error("MraidWebView", t)
        }

        // Runs outside the try block, so the reference is cleared even when teardown throws.
        controllerRef.clear()
    }

    inner class TouchListener : View.OnTouchListener {
        override fun onTouch(v: View, event: MotionEvent): Boolean {
            // Every event reaches gestureDetector first; returning false below keeps the WebView's
            // own touch handling.
            gestureDetector.onTouchEvent(event)

            when (event.action) {
                MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP -> if (!v.hasFocus()) {
                    v.requestFocus()
                }
            }

            return false
        }
    }
}
