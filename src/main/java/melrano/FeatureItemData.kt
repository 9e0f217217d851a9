/*
 * Expandable partner-list row of type 6 that wraps one feature's PurposeData.
 */
package melrano

import com.lorrafen.consent2.agreement.gdpr.vendorlist.PurposeData
import com.google.android.gms.common.internal.Objects
import partnerlist.Expandable
import partnerlist.PartnerListItem

internal class FeatureItemData(
    val featureData: PurposeData
) : PartnerListItem(6), Expandable {

    override var isExpanded: Boolean = false

    /**
     * Computed once from the type and purposeId, so itemId stays the same when isExpanded flips.
     */
    private val hash: Int = Objects.hashCode(6, featureData.purposeId)

    override val itemId: Int
        get() = hash

    /**
     * Unlike itemId, equality covers isExpanded and the whole featureData; hashCode below mixes
     * the same two fields.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is FeatureItemData) return false
        return isExpanded == other.isExpanded && featureData == other.featureData
    }

    override fun hashCode(): Int = isExpanded.hashCode() * 31 + featureData.hashCode()

    override fun toString(): String =
        "FeatureItemData(isExpanded=$isExpanded, featureData=$featureData)"
}
