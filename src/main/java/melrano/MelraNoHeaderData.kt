/*
 * Header row of type 1 with a nullable selection state that starts as null.
 */
package melrano

import partnerlist.PartnerListItem

internal data class MelraNoHeaderData(
    var isSelected: Boolean? = null
) : PartnerListItem(1)
