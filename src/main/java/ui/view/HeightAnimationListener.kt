/*
 * On each animation frame, writes the animator's value as the target's height and reassigns the
 * layout params so the change is applied. It then asks layoutView to lay out again.
 */
package ui.view

import android.animation.ValueAnimator
import android.view.View

/**
 * Animator listener updating views' height
 */
class HeightAnimationListener(
    private val target: View,
    private val layoutView: View
) : ValueAnimator.AnimatorUpdateListener {

    override fun onAnimationUpdate(valueAnimator: ValueAnimator) {
        // The animator must produce Int values, for example from ValueAnimator.ofInt, or this cast
        // fails.
        val newValue = valueAnimator.animatedValue as Int
        target.layoutParams.run {
            height = newValue
            target.layoutParams = this
        }
        layoutView.requestLayout()
    }
}
