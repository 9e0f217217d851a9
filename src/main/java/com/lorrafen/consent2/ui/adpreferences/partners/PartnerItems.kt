/*
 * Row models of the partners list: a select-all header, section headers for IAB and other
 * partners, and selectable, expandable rows for each kind of partner. The constructor argument is
 * the row's view type, and id stays fixed while the row's flags change, so a row can be matched
 * across updates.
 */
package com.lorrafen.consent2.ui.adpreferences.partners

import androidx.annotation.StringRes
import com.lorrafen.consent2.ui.adpreferences.common.ExpandableItem
import com.lorrafen.consent2.ui.adpreferences.common.MelraNoItem
import com.lorrafen.consent2.ui.adpreferences.common.OtherPartnerData
import com.lorrafen.consent2.ui.adpreferences.common.VendorInfo

/** The select-all row; [selected] is null when the selection is mixed. */
internal data class PartnerHeaderData(var selected: Boolean?, @StringRes val titleRes: Int) : MelraNoItem(1) {
    /**
     * Each header kind has its own fixed negative id.
     */
    override val id: Int get() = -1
}

internal class IabPartnerHeaderItem(@StringRes val titleRes: Int, @StringRes val descriptionRes: Int) : MelraNoItem(2) {
    override val id: Int get() = -2
}

internal class OtherPartnerHeaderItem(@StringRes val titleRes: Int, @StringRes val descriptionRes: Int) : MelraNoItem(4) {
    override val id: Int get() = -4
}

/** A partner row that can be selected and opened. */
internal abstract class PartnerListItem(viewType: Int) : MelraNoItem(viewType), ExpandableItem {
    abstract var isSelected: Boolean
}

internal data class IabPartnerItem(
    override var isExpanded: Boolean,
    override var isSelected: Boolean,
    val showCheckbox: Boolean,
    var isLegIntSelected: Boolean,
    val vendor: VendorInfo,
) : PartnerListItem(3) {
    /**
     * IAB rows use the vendor id as it stands.
     */
    override val id: Int get() = vendor.id
}

internal data class OtherPartnerItem(
    override var isExpanded: Boolean,
    override var isSelected: Boolean,
    val partner: OtherPartnerData,
) : PartnerListItem(5) {
    /**
     * Other partners are offset by 100000 so their ids differ from any vendor id below that;
     * partner 2, for example, gets 100002.
     */
    override val id: Int get() = 100_000 + partner.id
}
