/*
 * Adapts the area click tracker to an RxJava map step, passing each size and cutout insets pair to
 * its onSizeChanged and returning Unit.
 */
package com.lorrafen.ads.safety.easyad

import android.graphics.Rect
import tracker.AreaClickTracker
import tracker.Size
import io.reactivex.rxjava3.functions.Function

internal class SizeTrackerFunction(
    private val areaClickTracker: AreaClickTracker
) : Function<Pair<Size, Rect>, Unit> {

    fun trackSize(sizeAndInsets: Pair<Size, Rect>) {
        areaClickTracker.onSizeChanged(sizeAndInsets)
    }

    override fun apply(t: Pair<Size, Rect>) = trackSize(t)
}
