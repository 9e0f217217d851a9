/*
 * List item for a special purpose that carries text and purpose data and, unlike PurposeItem, no
 * selection state.
 */
package melrano

import com.lorrafen.consent2.agreement.gdpr.vendorlist.PurposeData
import com.google.android.gms.common.internal.Objects
import settings.ExpandableItem
import settings.PartnerListItem

data class SpecialPurposeItem(
    override var isExpanded: Boolean = false,
    private val id: Int,
    val title: String,
    val description: String,
    val purposeData: PurposeData
) : PartnerListItem(5), ExpandableItem {

    /**
     * Built from the constant 5 and id only, so expanding the item leaves its stable id unchanged.
     */
    private val itemId: Int = Objects.hashCode(5, id)

    override fun stableId(): Int = itemId

    override fun toString(): String =
        "SpecialPurposeItemData(isExpanded=$isExpanded, id=$id, title=$title, description=$description, specialPurposeData=$purposeData)"
}
