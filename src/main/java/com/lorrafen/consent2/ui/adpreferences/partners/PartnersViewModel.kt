/*
 * Holds the state of the partner consent screen. At construction it builds one flat list of rows
 * from the consent manager's melraNoCache and publishes it through iabPartnerList. The rows are
 * the select-all header, the IAB section header with one row per vendor, and the other-partners
 * header with one row per partner. Each toggle writes the new choice into melraNoCache first, then
 * changes the matching row objects in place and republishes the same list instance. The select-all
 * header state comes from the cache, so it must be recomputed after any vendor or other-partner
 * consent change. Navigation calls share the base class's isNavigatorReady guard.
 */
package com.lorrafen.consent2.ui.adpreferences.partners

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.lorrafen.nonogram.R
import com.lorrafen.consent2.ui.adpreferences.common.MelraNoCache
import com.lorrafen.consent2.ui.adpreferences.common.MelraNoItem
import com.lorrafen.consent2.ui.adpreferences.common.ExpandableItem
import com.lorrafen.consent2.ui.base.BaseConsentViewModel
import com.lorrafen.consent2.ui.base.navigation.LinkAction
import db.ResourceProvider
import logging.AppLogger
import logging.ConsentEventLogger
import navigation.ConsentNavigator
import util.aggregate
import y9.ConsentManager

/**
 * The ViewModel of the partners screen.
 */
internal class PartnersViewModel(
    consentManager: ConsentManager,
    navigator: ConsentNavigator,
    private val resourceProvider: ResourceProvider,
    private val logger: ConsentEventLogger
) : BaseConsentViewModel<ConsentNavigator>(navigator) {
    /**
     * Read once at construction and shared by every method. It is declared above init so it is
     * already set when init builds the list and calls getHeaderSelectionState.
     */
    private val melraNoCache: MelraNoCache = consentManager.consentData.melraNoCache

    private val _partnerList: MutableLiveData<List<MelraNoItem>> = MutableLiveData()
    val iabPartnerList: LiveData<List<MelraNoItem>> = _partnerList

    /**
     * The single list whose rows are changed in place; submitUpdate posts this same object, not a
     * copy.
     */
    private val cachedPartnerList: MutableList<MelraNoItem>

    init {
        // Row order matters: the select-all header goes first, and togglePartnerSelection relies
        // on finding it there.
        val partnerList = buildList {
            add(
                PartnerHeaderData(
                    selected = getHeaderSelectionState(),
                    titleRes = R.string.eb_consent_partners_select_all
                )
            )

            add(
                IabPartnerHeaderItem(
                    titleRes = R.string.eb_consent_iab_partners_title,
                    descriptionRes = R.string.eb_consent_iab_partners_description
                )
            )
            // One row per vendor in vendors. The first argument is false for every row, followed
            // by the vendor's consent, whether its id is in vendorIds, its legIntFlags value and
            // the vendor itself.
            addAll(
                melraNoCache.vendors.map { vendor ->
                    IabPartnerItem(
                        false,
                        melraNoCache.vendorConsents.isConsented(vendor.id),
                        melraNoCache.vendorIds.contains(vendor.id),
                        melraNoCache.legIntFlags.isConsented(vendor.id),
                        vendor
                    )
                }
            )

            add(
                OtherPartnerHeaderItem(
                    titleRes = R.string.eb_consent_other_partners_title,
                    descriptionRes = R.string.eb_consent_other_partners_description
                )
            )
            // A partner with no entry in otherPartnerConsents starts unselected.
            addAll(
                melraNoCache.otherPartners.map { partner ->
                    OtherPartnerItem(
                        isExpanded = false,
                        isSelected = melraNoCache.otherPartnerConsents[partner.id] ?: false,
                        partner = partner
                    )
                }
            )
        }
        cachedPartnerList = partnerList.toMutableList()
        submitUpdate()
    }

    /**
     * Returns true or false when all partners share that selection, null when the selection is mixed.
     */
    private fun getHeaderSelectionState(): Boolean? {
        // A null aggregate for either group makes the whole header null at once. Vendors are taken
        // from vendorIds, not from vendors, and legIntFlags play no part in the result.
        val otherAggregateSelected = melraNoCache.otherPartners.map { partner ->
            melraNoCache.otherPartnerConsents[partner.id] ?: false
        }.aggregate() ?: return null

        val vendorsAggregateSelected = melraNoCache.vendorIds.map { id ->
            melraNoCache.vendorConsents.isConsented(id)
        }.aggregate() ?: return null

        // Example: other partners all true and vendors all false gives null; both groups true
        // gives true; both false gives false.
        return when {
            otherAggregateSelected && vendorsAggregateSelected -> true
            !otherAggregateSelected && !vendorsAggregateSelected -> false
            else -> null
        }
    }

    private fun submitUpdate() {
        // LiveData setValue notifies observers even when the same list instance is set again,
        // which is what lets in-place row edits reach the UI. Like any setValue call, it must run
        // on the main thread.
        _partnerList.value = cachedPartnerList
    }

    fun actionClicked(action: String) {
        when (val linkAction = LinkAction.parse(action)) {
            is LinkAction.UrlAction -> {
                // Clearing isNavigatorReady before navigating stops a second tap from opening the
                // URL twice. onNavigationClick and openPrivacyPolicy use the same guard.
                if (isNavigatorReady) {
                    isNavigatorReady = false
                    logger.logClick(
                        url = linkAction.url,
                        event = "ads_vendors"
                    )
                    navigator.openUrl(
                        title = resourceProvider.getString(linkAction.titleResId),
                        url = linkAction.url
                    )
                }
            }
            else ->
                AppLogger.logger.log("PartnersViewModel action=${action} and linkAction=${linkAction} should be implemented")
        }
    }


    fun onNavigationClick() {
        if (isNavigatorReady) {
            isNavigatorReady = false
            navigator.navigateBack()
        }
    }

    fun openPrivacyPolicy(title: String, url: String) {
        if (isNavigatorReady) {
            isNavigatorReady = false
            navigator.openUrl(title, url)
        }
    }

    fun toggleHeaderSelection(headerData: PartnerHeaderData) {
        // Anything but a full selection selects all partners
        val isSetAll = when(headerData.selected) {
            true -> false
            false -> true
            else -> true
        }

        // Logs the new value together with the header state it replaces.
        logger.logSelectionChanged(isSetAll, headerData.selected)

        // Only ids in vendorIds are written, so vendors outside that set keep their consent.
        melraNoCache.vendorIds.forEach { vendorId ->
            melraNoCache.vendorConsents.setConsented(vendorId, isSetAll)
        }

        melraNoCache.otherPartners.forEach { partner ->
            melraNoCache.otherPartnerConsents[partner.id] = isSetAll
        }

        // IabPartnerItem is matched before the general PartnerListItem branch, so rows for vendors
        // outside vendorIds are left as they are. Section header rows match no branch and do not
        // change.
        cachedPartnerList.forEach { item ->
            when (item) {
                is PartnerHeaderData -> item.selected = isSetAll
                is IabPartnerItem -> if (melraNoCache.vendorIds.contains(item.vendor.id)) {
                    item.isSelected = isSetAll
                }
                is PartnerListItem -> item.isSelected = isSetAll
            }
        }

        submitUpdate()
    }

    fun toggleItemExpansion(item: ExpandableItem) {
        item.isExpanded = !item.isExpanded
        // Expansion is view state only; melraNoCache is not changed.
        _partnerList.value = cachedPartnerList
    }

    fun toggleLegIntVendorSelection(item: IabPartnerItem) {
        // The header is not recomputed here because getHeaderSelectionState ignores legIntFlags.
        val isConsented = !item.isLegIntSelected
        melraNoCache.legIntFlags.setConsented(item.vendor.id, isConsented)
        item.isLegIntSelected = isConsented
        submitUpdate()
    }

    fun togglePartnerSelection(item: PartnerListItem) {
        val isSelected = !item.isSelected
        item.isSelected = isSelected

        when (item) {
            is IabPartnerItem -> melraNoCache.vendorConsents.setConsented(
                item.vendor.id,
                isSelected
            )
            is OtherPartnerItem -> melraNoCache.otherPartnerConsents[item.partner.id] = isSelected
        }

        // init always places a PartnerHeaderData first, so this lookup finds it. Its state is then
        // rebuilt from the cache written just above.
        val headerData = cachedPartnerList
            .firstOrNull { it is PartnerHeaderData } as PartnerHeaderData
        headerData.selected = getHeaderSelectionState()

        submitUpdate()
    }
}
