/*
 * Supplies the view model store owner by returning the fragment that FragmentLambda holds.
 */
package consent.partners

import androidx.lifecycle.ViewModelStoreOwner

internal class ViewModelOwnerLambda(
    private val fragmentLambda: FragmentLambda
) : () -> ViewModelStoreOwner {

    override fun invoke(): ViewModelStoreOwner {
        return fragmentLambda.invoke()
    }
}
