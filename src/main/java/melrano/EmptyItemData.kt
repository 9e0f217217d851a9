/*
 * Empty partner-list row of item type 0, shared as one companion instance.
 */
package melrano

import partnerlist.PartnerListItem

internal class EmptyItemData(type: Int) : PartnerListItem(type) {

    companion object {
        val emptyItem = EmptyItemData(0)
    }
}
