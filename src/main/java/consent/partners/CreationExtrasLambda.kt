/*
 * Supplies the creation extras used when a view model is built. It resolves the lazy owner and
 * returns that owner's default extras if it provides a default factory, and the empty extras
 * otherwise.
 */
package consent.partners

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

class CreationExtrasLambda(
    private val owner: Lazy<ViewModelStoreOwner>
) : () -> CreationExtras {

    override fun invoke(): CreationExtras {
        val ownerValue = owner.value
        val hasDefaultViewModelProviderFactory = ownerValue as? HasDefaultViewModelProviderFactory
        if (hasDefaultViewModelProviderFactory != null) {
            return hasDefaultViewModelProviderFactory.defaultViewModelCreationExtras
        }
        return CreationExtras.Empty
    }
}
