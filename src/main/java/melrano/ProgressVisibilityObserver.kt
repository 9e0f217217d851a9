/*
 * Sets the progress bar's visibility from each observed value; a null or non-Boolean value makes
 * the cast throw.
 */
package melrano

import androidx.core.view.isVisible

internal class ProgressVisibilityObserver(
    private val fragment: MelraNoFragment
) : (Any?) -> Unit {

    override fun invoke(value: Any?) {
        val progressVisible = value as Boolean
        fragment.binding.progressBar.isVisible = progressVisible
    }
}
