/*
 * Expandable partner-list row of type 4 for a titled group of purposes, with a nullable selection
 * state.
 */
package melrano

import com.lorrafen.consent2.agreement.gdpr.vendorlist.PurposeData
import com.google.android.gms.common.internal.Objects
import partnerlist.Expandable
import partnerlist.PartnerListItem
import java.util.ArrayList

internal data class PurposeGroupItemData(
    override var isExpanded: Boolean,
    var isSelected: Boolean?,
    val id: Int,
    val title: String,
    val description: String,
    val purposes: ArrayList<PurposeData>
) : PartnerListItem(4), Expandable {

    /**
     * Built from the type and id only, so itemId stays fixed while isExpanded or isSelected
     * change.
     */
    private val hash: Int = Objects.hashCode(4, id)

    override val itemId: Int
        get() = hash
}
