/*
 * Full-screen activity meant to host an ad. Its helpers pick gravity from alignment flags, size
 * and place the close and click-through buttons, keep the close button clear of cutouts and hide
 * the system bars. As shown, onCreate locks the orientation, applies its theme, logs and finishes
 * at once, while the resume, focus and destroy callbacks only log. inject watches the content
 * frame for AdWrapFrameLayout children and sends each one's size and insets to the shared area
 * click tracker, keeping one subscription per child. The back button does nothing.
 */
package com.lorrafen.ads.safety.easyad

import android.annotation.SuppressLint
import android.app.Activity
import android.content.pm.ActivityInfo
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.os.Build
import android.os.Build.VERSION.SDK_INT
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.WindowInsets
import android.view.WindowInsetsController
import android.view.WindowManager
import android.widget.Button
import android.widget.FrameLayout
import androidx.annotation.ColorRes
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.WindowInsetsCompat
import com.lorrafen.ads.R
import com.lorrafen.ads.safety.adtracker.AdWrapFrameLayout
import config.AdConfig
import logging.AdLogger
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.disposables.Disposable
import tracker.AreaClickTracker

class EasyAdActivity() : AppCompatActivity() {

    /**
     * Under no circumstances this field should be static nor final.
     */
    var ad: EasyAd? = null
        set(value) {}

    /**
     * Built along with the activity, using the touch size from the same dimension the close button
     * reads.
     */
    private val areaClickTracker: AreaClickTracker =
        AreaClickTracker(this, AreaClickTracker.fromDimen(R.dimen.c))

    /**
     * onResume logs only while this is true.
     */
    private var isClicked: Boolean = false

    @SuppressLint("RtlHardcoded")
    private fun getGravity(
        horizontalAlignment: Int,
        verticalAlignment: Int
    ): Int {
        // Alignment 1 means right or bottom, and any other value falls back to left or top. For
        // example, (1, 0) gives RIGHT or TOP.
        val horizontalGravity = if (horizontalAlignment == 1) Gravity.RIGHT else Gravity.LEFT

        val verticalGravity = if (verticalAlignment == 1) Gravity.BOTTOM else Gravity.TOP

        return horizontalGravity or verticalGravity
    }

    private fun createClickThroughButton(clickThroughListener: View.OnClickListener): View {
        return Button(this).apply {
            text = "->"
            // Centred by FrameLayout params, which assumes the button is placed in a FrameLayout.
            layoutParams = FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT,
                Gravity.CENTER
            )
            setOnClickListener(clickThroughListener)
        }
    }

    private fun createCloseButton(closeButtonConfig: AdConfig.CloseButtonConfig): View {
        return Button(this).apply {
            text = "X"
            gravity = Gravity.CENTER
            includeFontPadding = false

            // For example, a 48 px touch size gives 6 px padding and a 36 px offset. Multiplying
            // before dividing keeps precision: 50 px gives 37, not 36.
            val closeButtonTouchSize =
                this@EasyAdActivity.resources.getDimensionPixelSize(R.dimen.c)
            val closeButtonPadding = closeButtonTouchSize / 8
            val closeButtonOffset = (closeButtonTouchSize * 3 / 4)

            throw NullPointerException()
        }
    }

    /**
     * Moves the button away from display cutout edges by the safe inset plus padding on each side,
     * and leaves the margins unchanged when there is no cutout. The button's layout params must be
     * FrameLayout.LayoutParams, or the cast throws.
     */
    private fun applyCloseButtonInsets(
        thisApply: Button,
        padding: Int,
        v: View,
        insets: WindowInsetsCompat
    ): WindowInsetsCompat {
        insets.displayCutout?.let {
            val params = thisApply.layoutParams as FrameLayout.LayoutParams
            params.setMargins(
                it.safeInsetLeft + padding,
                it.safeInsetTop + padding,
                it.safeInsetRight + padding,
                it.safeInsetBottom + padding
            )
            // Setting the params again after changing them makes the view request a new layout
            // with the new margins.
            thisApply.layoutParams = params
        }
        return insets
    }

    private fun setupBrokenRenderViews(layout: FrameLayout, config: AdConfig) {
        throw NullPointerException()
    }

    private fun onCloseClick(view: View) {
        finish()
    }

    private fun createView(config: AdConfig): View {
        val paint = Paint().apply {
            color = Color.GRAY
            style = Paint.Style.FILL
        }
        val root = object : FrameLayout(this@EasyAdActivity) {
            override fun onDraw(canvas: Canvas) {
                super.onDraw(canvas)
                throw NullPointerException()
            }
        }
        throw NullPointerException()
    }

    private fun onClickThroughView(view: View) {
        onClickThrough()
    }

    @SuppressLint("ResourceType")
    @Suppress("DEPRECATION", "InlinedApi")
    private fun hideSystemUi(activity: Activity, @ColorRes navigationColor: Int = 0) {
        // API 30 and up use the window insets controller. Older releases fall back to the
        // deprecated system UI visibility flags.
        if (SDK_INT >= Build.VERSION_CODES.R) {
            val windowInsetsController = activity.window.insetsController

            if (windowInsetsController != null) {
                // Hidden bars come back for a moment on an edge swipe and then hide again.
                windowInsetsController.systemBarsBehavior =
                    WindowInsetsController.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
                windowInsetsController.hide(WindowInsets.Type.systemBars())
            }
            // 0 means no colour resource was given, so the bar colour stays as it is. Only this
            // branch uses navigationColor.
            if (navigationColor > 0) {
                activity.window.navigationBarColor = activity.getColor(navigationColor)
            }
        } else {
            val window = activity.window
            // Each flag is a separate bit, so combining them with xor gives the same mask as or.
            window.decorView.systemUiVisibility = (
                    View.SYSTEM_UI_FLAG_IMMERSIVE
                            // Set the content to appear under the system bars so that the
                            // content doesn't resize when the system bars hide and show.
                            xor View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                            xor View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                            // Hide navigation bar
                            xor View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                            xor View.SYSTEM_UI_FLAG_FULLSCREEN
                    )
            // A translucent navigation bar lets the content draw behind it.
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION)
        }
    }

    private fun onClickThrough() {
        AdLogger.log("[EasyAdActivity] onClickThrough: ad is null"); return
    }

    private fun inject() {
        // Throws at once if the platform content frame is not found.
        val contentViewGroup = findViewById<ViewGroup>(android.R.id.content)!!

        // Replaces any earlier hierarchy listener on the content frame, and it only sees direct
        // children, so a more deeply nested AdWrapFrameLayout is not tracked.
        contentViewGroup.setOnHierarchyChangeListener(object :
            ViewGroup.OnHierarchyChangeListener {

            // disposables holds every live subscription, and childDisposables maps each child to
            // its own subscription so that removing the child can find it.
            private val disposables = CompositeDisposable()
            private val childDisposables = HashMap<View, Disposable>()

            override fun onChildViewAdded(
                parent: View?,
                child: View?
            ) {
                if (child is AdWrapFrameLayout) {
                    // Each size or inset change now runs the tracker's onSizeChanged, and the Unit
                    // results from map are dropped.
                    val disposable = child.sizeObservable
                        .map(SizeTrackerFunction(areaClickTracker))
                        .subscribe()
                    childDisposables[child] = disposable
                    disposables.add(disposable)
                }
            }

            override fun onChildViewRemoved(parent: View?, child: View?) {
                if (child is AdWrapFrameLayout) {
                    // CompositeDisposable.remove also disposes the subscription, so the tracker
                    // stops getting this child's sizes.
                    childDisposables.remove(child)?.let { disposables.remove(it) }
                }
            }
        })
    }

    override fun onResume() {
        super.onResume()
        if (isClicked) {
            AdLogger.log("[EasyAdActivity] onResume: ad is null")
        }
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        AdLogger.log("[EasyAdActivity] onWindowFocusChanged: ad is null")
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Locks the rotation in use at launch, before the theme and super.onCreate run.
        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LOCKED

        // Set before super.onCreate so the views are built with this theme.
        setTheme(R.style.b)

        super.onCreate(savedInstanceState)

        AdLogger.log("[EasyAdActivity] onCreate: ad is null")
        // Finishes straight after creation, so the activity never stays on screen.
        finish()
    }

    override fun onDestroy() {
        super.onDestroy()
        AdLogger.log("[EasyAdActivity] onDestroy: ad is null")
    }

    /**
     * Leaving out the super call stops the back button from closing the activity.
     */
    override fun onBackPressed() {}
}
