/*
 * Packs two callbacks into one Function1 by kind: kind 0 forwards an IAB consent status to an
 * InneractiveFragment, and every other kind treats p0 as a link action string. Only open_leg_int
 * changes anything. It expands, in place, the items in the host view model's list that have a
 * legitimate interest, then asks the view model to publish the list.
 */
package ads.fragments

import com.lorrafen.ads.fragmentation.InneractiveFragment
import com.lorrafen.consent2.ui.base.navigation.LinkAction

import consent2.ConsentStatus

import consent.adprefs.AdPrefsHost
import melrano.PurposeGroupItemData
import melrano.PurposeItem

class LinkActionHandler(val arg: Any, val kind: Int) : Function1<Any?, Any?> {
    override operator fun invoke(p0: Any?): Any? {
        return when (kind) {
            0 -> {
                val iabStatus = p0 as ConsentStatus
                InneractiveFragment.onIabConsent(arg as InneractiveFragment, iabStatus)
            }
            else -> {
                val it = p0 as String
                val host = arg as AdPrefsHost
                val viewModel = host.viewModel
                when (LinkAction.fromAction(it)) {
                    LinkAction.ScreenAction.open_leg_int -> {
                        // Items are only ever set expanded, never collapsed. Example: a group with
                        // purposes A (legIntAvailable) and B (not) ends with A and the group
                        // expanded and B unchanged; a group with neither stays as it was.
                        viewModel.itemList.forEach { item ->
                            when (item) {
                                is PurposeItem -> {
                                    if (item.legIntAvailable) {
                                        item.isExpanded = true
                                    }
                                }
                                is PurposeGroupItemData -> {
                                    // A group is expanded only when one of its own purposes has a legitimate interest.
                                    var hasLegInt = false
                                    item.purposes
                                        .filter { it.legIntAvailable }
                                        .forEach { purpose ->
                                            purpose.isExpanded = true
                                            hasLegInt = true
                                        }
                                    if (hasLegInt) {
                                        item.isExpanded = true
                                    }
                                }
                                else -> Unit
                            }
                        }
                        // Called once, after every item has been changed, not once per item.
                        viewModel.publishItems()
                    }
                    else -> Unit
                }
                Unit
            }
        }
    }
}
