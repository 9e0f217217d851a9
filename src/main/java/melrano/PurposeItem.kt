/*
 * List item for one purpose whose selection and expansion flags the view model mutates in place
 * while its stable id stays fixed.
 */
package melrano

import com.lorrafen.consent2.agreement.gdpr.vendorlist.PurposeData
import com.google.android.gms.common.internal.Objects
import settings.ExpandableItem
import settings.PartnerListItem

data class PurposeItem(
    override var isExpanded: Boolean,
    var selected: Boolean,
    val legIntAvailable: Boolean,
    var legIntSelected: Boolean,
    val purposeData: PurposeData,
) : PartnerListItem(3), ExpandableItem {

    /**
     * Built from the constant 3 and the purpose id only, so toggling selected or expanded never
     * changes the id.
     */
    private val itemId: Int = Objects.hashCode(3, purposeData.id)

    override fun stableId(): Int = itemId

    override fun toString(): String =
        "PurposeItemData(isExpanded=$isExpanded, isSelected=$selected, legIntAvailable=$legIntAvailable, legIntSelected=$legIntSelected, purposeData=$purposeData)"
}
