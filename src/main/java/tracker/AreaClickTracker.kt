package tracker

import android.content.Context
import android.graphics.Rect
import androidx.annotation.DimenRes

/**
 * Keeps the ad's clickable area: the ad view's size less the display cutout insets. [touchSize]
 * gives the close button's touch size in pixels.
 */
class AreaClickTracker(private val context: Context, private val touchSize: (Context) -> Int) {

    private val area = Rect()

    fun onSizeChanged(sizeAndInsets: Pair<Size, Rect>) {
        val (size, insets) = sizeAndInsets
        area.set(insets.left, insets.top, size.width - insets.right, size.height - insets.bottom)
    }

    companion object {
        fun fromDimen(@DimenRes id: Int): (Context) -> Int = { it.resources.getDimensionPixelSize(id) }
    }
}
