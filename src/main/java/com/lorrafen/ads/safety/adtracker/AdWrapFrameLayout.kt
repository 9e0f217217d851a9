/*
 * Wraps ad content in a FrameLayout that reports single taps, and its own size paired with display
 * cutout insets, as RxJava streams. Every touch goes through a gesture detector before normal
 * dispatch, and only a completed single tap is published on the click stream. Size comes from
 * onSizeChanged. Insets come from a listener installed when the view attaches. The two are paired
 * by combineLatest, so a subscriber gets the newest pair whenever either side changes.
 */
package com.lorrafen.ads.safety.adtracker

import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import androidx.core.view.GestureDetectorCompat
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.subjects.BehaviorSubject
import io.reactivex.rxjava3.subjects.PublishSubject
import tracker.Size

/**
 * FrameLayout helper class for click through tracking.
 */
class AdWrapFrameLayout(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : FrameLayout(context, attrs, defStyle) {

    /**
     * A publish subject does not replay, so taps that happen while nothing is subscribed are lost.
     */
    private val touchSubject: PublishSubject<MotionEvent> = PublishSubject.create()
    private val clickEvents: Observable<MotionEvent> = touchSubject
    val clickObservable: Observable<MotionEvent>
        get() = clickEvents
    private val gestureDetector =
        GestureDetectorCompat(context, ClickGestureListener { touchSubject.onNext(it) })

    /**
     * Starts with an empty Rect, so the combined stream can emit as soon as a size exists, even on
     * a screen that never reports a cutout.
     */
    private val insetsSubject: BehaviorSubject<Rect> = BehaviorSubject.createDefault(Rect())
    /**
     * Has no default value, so sizeObservable emits nothing until the first layout pass reports a
     * size.
     */
    private val sizeSubject: BehaviorSubject<Size> = BehaviorSubject.create()
    /**
     * Each read builds a new combined stream that emits the latest size with the latest insets.
     * For example, a 1080x400 size arriving first is paired with the empty Rect.
     */
    val sizeObservable: Observable<Pair<Size, Rect>>
        get() = Observable.combineLatest(
            sizeSubject,
            insetsSubject
        ) { size, insets -> size to insets }

    private fun onApplyInsets(v: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        // With no display cutout the earlier insets stay in place, which is the initial empty Rect
        // unless a cutout was reported before.
        insets.displayCutout?.let {
            insetsSubject.onNext(
                Rect(
                    it.safeInsetLeft,
                    it.safeInsetTop,
                    it.safeInsetRight,
                    it.safeInsetBottom
                )
            )
        }
        return insets
    }

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        gestureDetector.onTouchEvent(ev)
        super.dispatchTouchEvent(ev)
        // Reports the event as consumed whatever the children return, so this view keeps getting
        // the rest of the gesture and the detector sees the matching up event.
        return true
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        ViewCompat.setOnApplyWindowInsetsListener(this) { view, windowInsets ->
            onApplyInsets(view, windowInsets)
        }
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        sizeSubject.onNext(Size(w, h))
    }

    private class ClickGestureListener(
        private val onClick: (MotionEvent) -> Unit
    ) : GestureDetector.OnGestureListener {

        /**
         * Fires for a tap that lifts without turning into a long press, and pushes that up event
         * to the click stream.
         */
        override fun onSingleTapUp(e: MotionEvent): Boolean {
            onClick(e)
            return true
        }

        override fun onDown(e: MotionEvent): Boolean {
            return false
        }

        override fun onFling(
            e1: MotionEvent?,
            e2: MotionEvent,
            velocityX: Float,
            velocityY: Float
        ): Boolean {
            return false
        }

        override fun onShowPress(e: MotionEvent) {
        }

        override fun onScroll(
            e1: MotionEvent?,
            e2: MotionEvent,
            distanceX: Float,
            distanceY: Float
        ): Boolean {
            return false
        }

        override fun onLongPress(e: MotionEvent) {
        }
    }
}
