/*
 * Returns the fragment it was built with on every call, so ViewModelOwnerLambda can use it as the
 * owner.
 */
package consent.partners

import com.lorrafen.consent2.ui.adpreferences.partners.PartnersFragment

internal class FragmentLambda(
    private val fragment: PartnersFragment
) : () -> PartnersFragment {

    override fun invoke(): PartnersFragment {
        return fragment
    }
}
