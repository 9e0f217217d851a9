/*
 * Header list item holding a nullable checkbox state and a title string resource.
 */
package consent.partners

import adpreferences.PartnerListItem
import androidx.annotation.StringRes

data class PartnerHeaderData(
    @JvmField var isSelected: Boolean?,
    @StringRes
    @JvmField
    val checkboxTitleId: Int = 2131951830
) : PartnerListItem(1)
