/*
 * Builds a ConsentAnimations from the activity and its animationsHelper each time it is invoked.
 */
package app.consent.wiring

import com.lorrafen.consent2.ui.consent.ConsentActivity
import lj.ConsentAnimations

internal class AnimationHelperProvider(
    private val activity: ConsentActivity
) : () -> ConsentAnimations {

    override fun invoke(): ConsentAnimations {
        return ConsentAnimations(activity, activity.animationsHelper)
    }
}
