/*
 * Opens the vendor's legIntClaimUrl on click, titled with a string resource read from the clicked
 * view's context.
 */
package consent.partners

import android.view.View
import app.consent.vendorlist.VendorData

class PartnerLinkClickListener(
    private val viewModel: PartnersViewModel,
    private val partner: VendorData
) : View.OnClickListener {

    override fun onClick(view: View) {
        val title = view.context.getString(2131951834)
        viewModel.openLink(title, partner.legIntClaimUrl)
    }
}
