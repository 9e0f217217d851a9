/*
 * Opens the partner row's URL on click, titled with a string resource read from the view's
 * context.
 */
package consent.partners

import android.view.View

class ItemLinkClickListener(
    private val viewModel: PartnersViewModel,
    private val item: PartnerRow
) : View.OnClickListener {

    override fun onClick(view: View) {
        val title = view.context.getString(2131951885)
        viewModel.openLink(title, item.partner.url)
    }
}
