/*
 * Partner-list divider row of item type 7, shared as one companion instance.
 */
package melrano

import partnerlist.PartnerListItem

internal class DividerItemData(type: Int) : PartnerListItem(type) {

    companion object {
        val dividerItem = DividerItemData(7)
    }
}
