/*
 * Wraps the generated binding's bind call as a function from a view to its binding.
 */
package app.consent.block

import android.view.View
import com.lorrafen.consent2.databinding.EbConsentBlockAppFragmentBinding

class BlockAppBinder : (View) -> EbConsentBlockAppFragmentBinding {
    override fun invoke(view: View): EbConsentBlockAppFragmentBinding =
        EbConsentBlockAppFragmentBinding.bind(view)
}
