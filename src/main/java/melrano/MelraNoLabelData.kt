/*
 * Label row of type 2 that holds a string resource id.
 */
package melrano

import androidx.annotation.StringRes
import com.google.android.gms.common.internal.Objects
import partnerlist.PartnerListItem

internal data class MelraNoLabelData(
    @StringRes
    val labelResId: Int
) : PartnerListItem(2) {

    /**
     * Built once from the type and labelResId and returned as itemId.
     */
    private val hash: Int = Objects.hashCode(2, labelResId)

    override val itemId: Int
        get() = hash
}
