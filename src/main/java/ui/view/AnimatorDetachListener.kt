package ui.view

import android.animation.ValueAnimator
import android.view.View

/**
 * Animator listener watching for `onViewDetachedFromWindow` and
 * ending the animator when the view is being detached
 */
class AnimatorDetachListener(
    private val view: View,
    private val animator: ValueAnimator
) : View.OnAttachStateChangeListener {

    override fun onViewAttachedToWindow(view: View) = Unit

    override fun onViewDetachedFromWindow(view: View) {
        // Removes itself first, so it reacts to one detach only.
        this.view.removeOnAttachStateChangeListener(this)

        if (animator.isRunning) {
            // end() jumps to the final value instead of stopping mid-way.
            animator.end()
        }
    }
}
