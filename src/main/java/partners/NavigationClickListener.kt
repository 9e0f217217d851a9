/*
 * Passes each click straight to the fragment's view model, which decides what happens; the clicked
 * view itself is ignored.
 */
package partners

import android.view.View
import com.lorrafen.consent2.ui.adpreferences.partners.PartnersFragment

/**
 * The partners toolbar's back arrow.
 */
internal class NavigationClickListener(private val fragment: PartnersFragment) : View.OnClickListener {
    override fun onClick(view: View) = fragment.viewModel.onNavigationClick()
}
