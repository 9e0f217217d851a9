/*
 * Opens the vendor row's ad vendor URL on click, titled with a string resource read from the
 * clicked view's context.
 */
package consent.partners

import android.view.View

class VendorLinkClickListener(
    private val viewModel: PartnersViewModel,
    private val vendor: VendorRow
) : View.OnClickListener {

    override fun onClick(view: View) {
        val title = view.context.getString(2131951838)
        viewModel.openLink(title, vendor.adVendor.url)
    }
}
