/*
 * Items of the purposes list: one switchable, expandable row per purpose and a single link row,
 * with view types 1 and 2, which the adapter switches on.
 */
package com.lorrafen.consent2.ui.adpreferences.purposes

import com.lorrafen.consent2.agreement.gdpr.vendorlist.PurposeData
import com.lorrafen.consent2.ui.adpreferences.common.ExpandableItem
import com.lorrafen.consent2.ui.adpreferences.common.MelraNoItem

internal data class PurposeGroupItem(
    val purpose: PurposeData,
    var isSelected: Boolean,
    override var isExpanded: Boolean,
) : MelraNoItem(1), ExpandableItem {
    override val id: Int get() = purpose.id
}

/** The row that opens the partners list. */
internal object PartnersLinkItem : MelraNoItem(2) {
    /**
     * -1 keeps the link apart from the purpose rows, whose id is the purpose id.
     */
    override val id: Int get() = -1
}
