/*
 * Turns each ConsentState the activity observes into changes to the progress view, or into the
 * close-out steps. Progress and Hide both hide the progress view, Show displays it, and None
 * leaves the screen as it is. Finish starts an exit animation on the content container when it is
 * visible, hides the overlay and then finishes the consent flow.
 */
package app.consent.wiring

import android.view.View
import android.view.animation.AnimationUtils
import com.lorrafen.consent2.ui.consent.ConsentActivity
import com.lorrafen.consent2.ui.consent.ConsentState
import com.lorrafen.nonogram.R
import hk.AnimationEndListener

internal class ConsentStateHandler(
    private val activity: ConsentActivity
) : (ConsentState) -> Unit {

    override fun invoke(state: ConsentState) {
        when (state) {
            ConsentState.Finish -> handleFinish()

            is ConsentState.Progress -> {
                activity.setProgressVisible(false)
            }

            ConsentState.None -> {
                // Do nothing
            }

            ConsentState.Show -> {
                activity.setProgressVisible(true)
            }

            ConsentState.Hide -> {
                activity.setProgressVisible(false)
            }
        }
    }

    /**
     * finishConsent runs right after the animation is started, so the close-out does not wait for
     * the animation to end.
     */
    private fun handleFinish() {
        val animations = activity.animationsHelper
        val container = activity.binding().container.root
        // A container that is already hidden or gone is not animated. The overlay is still hidden
        // and the flow still finishes.
        if (container.visibility == View.VISIBLE) {
            // A bottom-sheet layout slides out downward. Any other layout fades out.
            val animation = AnimationUtils.loadAnimation(
                animations.context,
                if (animations.isBottomSheet) R.anim.eb_consent_slide_out_bottom else R.anim.eb_consent_fade_out
            )
            animation.setAnimationListener(AnimationEndListener(com.moloco.sdk.internal.f(container, 1)))
            container.startAnimation(animation)
        }

        activity.animationsHelper.hideOverlay(activity.binding().overlay, null)

        activity.finishConsent()
    }
}
