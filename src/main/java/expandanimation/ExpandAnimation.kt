package expandanimation

import android.animation.ValueAnimator
import android.view.View

/**
 * Sets the view's height to the animator's current value.
 */
class UpdateHeightListener(private val view: View, private val animator: ValueAnimator) :
    ValueAnimator.AnimatorUpdateListener {

    override fun onAnimationUpdate(animation: ValueAnimator) {
        val params = view.layoutParams
        params.height = animator.animatedValue as Int
        view.layoutParams = params
    }
}

/**
 * Height the view wants at its current width.
 */
fun View.measure(): Int {
    val widthSpec = View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY)
    val heightSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
    measure(widthSpec, heightSpec)
    return measuredHeight
}
