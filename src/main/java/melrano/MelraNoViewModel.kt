/*
 * Drives a consent settings screen: it loads a vendor list, fills the shared settings cache from
 * the stored consent state, and turns both into a flat list of partner items exposed as LiveData.
 * Construction publishes a one-item placeholder and starts loadPurposes in viewModelScope, which
 * calls buildItems and publishes the result. User actions mutate those items and the cache in
 * place and republish the same list. applyConsent reads everything back out of the cache, writes
 * it to the consent components, clears the cache and ends the flow; onBack emits Close instead of
 * leaving while the cache holds pending changes.
 */
package melrano

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import com.lorrafen.consent2.agreement.gdpr.analyticslist.AnalyticsSelection
import com.lorrafen.consent2.agreement.gdpr.vendorlist.PurposeData
import consent2.ConsentComponents
import consent.ConsentState
import consent.GdprConsentStateInfo
import app.consent.vendorlist.VendorListData
import vendorlist.featureIds
import vendorlist.legIntPurposeIds
import vendorlist.specialPurposeIds
import closing.ClosingState
import settings.ConsentSettingsState
import settings.ExpandableItem
import settings.PartnerListItem
import settings.ViewEvent
import ui.view.TriStateMerger
import base.BaseViewModel
import navigation.AdPrefsNavigator
import resources.ResourceProvider
import logging.AdPrefsLogger
import lat.LatProvider
import screen.AdPrefsOpenMode
import flow.FlowInfo
import kotlinx.coroutines.launch

class MelraNoViewModel(
    private val consentManager: ConsentComponents,
    @Suppress("unused") latProvider: LatProvider,
    navigator: AdPrefsNavigator,
    private val resourceProvider: ResourceProvider,
    private val uiConfig: UiConfig,
    private val logger: AdPrefsLogger,
    private val savedState: SavedStateHandle,
    private val melraNoCache: ConsentSettingsState,
    private val melraNoOpenMode: AdPrefsOpenMode,
) : BaseViewModel<AdPrefsNavigator>(navigator) {

    /**
     * Only loadPurposes writes this: true before the vendor list request, false after the items
     * are built.
     */
    private val loadingState: MutableLiveData<Boolean> = MutableLiveData(false)

    /**
     * Loading indicator state.
     */
    val loading: LiveData<Boolean> = loadingState

    private val enabledState: MutableLiveData<Boolean> = MutableLiveData(true)

    /**
     * Enabled or disabled data.
     */
    val enabled: LiveData<Boolean> = enabledState

    /**
     * Backing list that togglePurpose and toggleExpanded edit item by item; edits reach observers
     * only after publishItems pushes this same reference again.
     */
    private var itemList: List<PartnerListItem> = listOf()

    private val itemListLive: MutableLiveData<List<PartnerListItem>> = MutableLiveData()

    /**
     * Observable item list.
     */
    val itemListObservable: LiveData<List<PartnerListItem>> = itemListLive

    private val eventLive: MutableLiveData<ViewEvent> = MutableLiveData()

    /**
     * One-shot component events.
     */
    val event: LiveData<ViewEvent> = eventLive

    /**
     * Publishing a single empty item at once gives observers a list before the vendor list
     * arrives; the launched load is cancelled along with viewModelScope.
     */
    init {
        itemList = listOf(EmptyItemData.emptyItem)
        publishItems()

        viewModelScope.launch {
            loadPurposes(this@MelraNoViewModel)
        }
    }

    /**
     * With pending changes, back does not leave: it emits Close, and only while isActive. With
     * none pending, the base class handles back.
     */
    override fun onBack() {
        if (melraNoCache.hasPendingChanges()) {
            if (isActive) {
                eventLive.value = ViewEvent.Close
            }
        } else {
            super.onBack()
        }
    }

    /**
     * Clearing isActive before navigating makes repeat clicks no-ops while it stays false;
     * applyConsent uses the same guard.
     */
    fun openPurposeDetails(purposeData: PurposeData) {
        if (isActive) {
            isActive = false

            logger.logPurposeClick()
            navigator.router.openPurposeDetails(purposeData)
        }
    }

    /**
     * Every value is read from melraNoCache before melraNoCache.clear(), so the clear must stay
     * after all reads. The GDPR component is cleared, then saved from the cached vendor and ads
     * partner consents and the list state infos of the copied GDPR state; privacy and analytics
     * follow, then finishConsent and the router finish.
     */
    fun applyConsent() {
        if (isActive) {
            isActive = false

            consentManager.getGdprComponent().clear() // Clear stored gdpr state
            melraNoCache.getGdprState().deepCopy().also { cachedState ->
                consentManager.getGdprComponent()
                    .save(
                        vendors = melraNoCache.getVendorsConsent(),
                        adsPartners = melraNoCache.getAdsPartnersConsent(),
                        vendorListState = cachedState.vendorListStateInfo,
                        adsPartnerListState = cachedState.adsPartnerListStateInfo,
                    )
            }
            consentManager.getPrivacy().update(melraNoCache.getPrivacyState(), melraNoCache.getPrivacyOptions())
            // Analytics gets the enabled purposes plus a new AnalyticsSelection built from toMap
            // of the agreement's selected purposes and selected vendors.
            consentManager.getAnalytics().update(
                enabledPurposes = melraNoCache.getAnalyticsPurposes(),
                agreementData = melraNoCache.getAnalyticsAgreement().selection
                    .run {
                        AnalyticsSelection(selectedPurposes.toMap(), selectedVendors.toMap())
                    }
            )

            melraNoCache.clear()

            consentManager.finishConsent()

            navigator.router.finish()
        }
    }

    /**
     * Uses setValue, which must run on the main thread; LiveData notifies observers on each set
     * even when the list reference is unchanged, which is what lets in-place edits through.
     */
    private fun publishItems() {
        itemListLive.value = itemList
    }

    /**
     * Example: item.selected false gives isSelected true, so purposesConsent[id] becomes true
     * first; the header and group states below are merged from the cache, which is why the cache
     * write must come before them.
     */
    fun togglePurpose(item: PurposeItem) {
        val isSelected = !item.selected
        val purposeId = item.purposeData.id
        melraNoCache.getPurposesConsent()[purposeId] = isSelected

        // Update header
        val headerItem = itemList.firstOrNull { it is MelraNoHeaderData } as MelraNoHeaderData
        headerItem.selected = TriStateMerger.mergeTriState(
            melraNoCache.getEnabledPurposeIds().map { melraNoCache.getPurposesConsent()[it] }
        )

        // Update selected list
        item.selected = isSelected

        // Update purpose groups
        itemList.filterIsInstance<PurposeGroupItemData>().forEach { group ->
            val filtered = group.purposes.firstOrNull {
                it.purposeData.id == purposeId
            }

            if (filtered != null) {
                filtered.selected = isSelected
                group.selected = TriStateMerger.mergeTriState(
                    group.purposes.map { purposeItem ->
                        melraNoCache.getPurposesConsent()[purposeItem.purposeData.id]
                    }
                )
            }
        }

        publishItems()

        melraNoCache.setChanged(true)
    }

    /**
     * Works for any ExpandableItem in the list, such as PurposeItem or SpecialPurposeItem; only
     * the flag changes, then the whole list is republished.
     */
    fun toggleExpanded(item: ExpandableItem) {
        item.isExpanded = !item.isExpanded

        publishItems()
    }

    companion object {

        /**
         * SavedStateHandle key for the vendor list version the cache was last filled from, so the
         * version check in buildItems survives recreation of the view model.
         */
        private const val KEY_VENDOR_LIST_VERSION = "vendor_list_version"

        /**
         * Fills the settings cache when it is new or the vendor list version changed, then builds the screen items.
         */
        private suspend fun MelraNoViewModel.buildItems(
            vendorList: VendorListData,
            vendorState: GdprConsentStateInfo,
            regulation: ConsentState,
            adPartnerList: List<AdsPartnerInfo>,
            closingState: ClosingState?,
            flowInfo: FlowInfo?,
            openMode: AdPrefsOpenMode,
        ): List<PartnerListItem> {
            // On first use the key is absent and get returns null, which differs from any version,
            // so the cache is filled; likewise a stored 41 against a list of version 42 refills it
            // and stores 42.
            val vendorListVersion = savedState.get<Int>(KEY_VENDOR_LIST_VERSION)

            if (!melraNoCache.isInitialized() || vendorListVersion != vendorList.version) {
                savedState[KEY_VENDOR_LIST_VERSION] = vendorList.version

                // Accepted and rejected vendors come from the stored GDPR vendor state; custom
                // settings are enabled only when the regulation state is UNKNOWN.
                melraNoCache.applyVendorList(
                    context = this.resourceProvider,
                    vendorList = vendorList,
                    acceptedVendors = consentManager.getGdprComponent().getVendorState().acceptedVendors,
                    declinedVendors = consentManager.getGdprComponent().getVendorState().rejectedVendors,
                    adsPartners = adPartnerList,
                    analyticsPurposes = consentManager.getAnalytics().analyticsState.analyticsList,
                    stateInfo = vendorState,
                    flowInfo = flowInfo,
                    closingState = closingState,
                    isCustomEnabled = regulation == ConsentState.UNKNOWN
                )
            }

            // Resulting order: empty item, header, label, the purpose with id 1, stack 42 as one
            // group, a label with filtered special purposes, a label with filtered features, then
            // the divider appended on return.
            val result = mutableListOf<PartnerListItem>().apply {
                // Header
                add(EmptyItemData.emptyItem)
                run {
                    val headerButton = MelraNoHeaderData(
                        melraNoCache.getEnabledPurposeIds().map { melraNoCache.getPurposesConsent()[it] }.let {
                            TriStateMerger.mergeTriState(it)
                        }
                    )
                    add(headerButton)
                    add(MelraNoLabelData(2131951842))
                }

                // Purposes
                val isLegitimateInterestOpenMode = openMode == AdPrefsOpenMode.SHOW_LEGITIMATE_INTEREST

                // In legitimate-interest open mode the group starts expanded, as do purpose items
                // whose ids are in legIntPurposeIds; otherwise all start collapsed.
                val purposeGroup = mutableListOf<PartnerListItem>()

                // Adds at most one item, the purpose with id 1 if the list has it; its
                // legIntSelected starts false, while grouped purposes read theirs from the cache.
                purposeGroup.addAll(
                    vendorList.purposes
                        .firstOrNull { it.id == 1 }
                        ?.let { item ->
                            PurposeItem(
                                isExpanded = isLegitimateInterestOpenMode && legIntPurposeIds.contains(item.id),
                                selected = melraNoCache.getPurposesConsent()[item.id],
                                legIntAvailable = legIntPurposeIds.contains(item.id),
                                legIntSelected = false,
                                purposeData = item
                            )
                        }
                        ?.let { listOf(it) }
                        .orEmpty()
                )

                // Stack 42 becomes one group. Its state and its children both keep only the
                // enabled purpose ids. Nothing is added if the stack is
                // absent.
                purposeGroup.addAll(
                    vendorList.stacks
                        .find { it.id == 42 }
                        ?.let { item ->
                            PurposeGroupItemData(
                                expanded = isLegitimateInterestOpenMode,
                                selected = TriStateMerger.mergeTriState(
                                    item.purposes
                                        .filter { melraNoCache.getEnabledPurposeIds().contains(it.id) }
                                        .map { melraNoCache.getPurposesConsent()[it.id] }
                                ),
                                id = item.id,
                                title = item.name,
                                description = item.description,
                                purposes = item.purposes
                                    .filter {
                                        melraNoCache.getEnabledPurposeIds().contains(it.id)
                                    }
                                    .map {
                                        PurposeItem(
                                            isExpanded = isLegitimateInterestOpenMode && legIntPurposeIds.contains(it.id),
                                            selected = melraNoCache.getPurposesConsent()[it.id],
                                            legIntAvailable = legIntPurposeIds.contains(it.id),
                                            legIntSelected = melraNoCache.getLegIntConsent()[it.id],
                                            purposeData = it
                                        )
                                    }
                            )
                        }
                        ?.let { listOf(it) }
                        .orEmpty()
                )

                // Only the group enters the list; its child PurposeItems live inside it, which is
                // why togglePurpose searches groups for them.
                addAll(purposeGroup)

                // Special purposes
                add(MelraNoLabelData(2131951843))
                // Only special purposes whose ids are in specialPurposeIds appear, each collapsed
                // through the default isExpanded.
                vendorList.specialPurposes
                    .filter { specialPurposeIds.contains(it.id) }
                    .map { data ->
                        SpecialPurposeItem(
                            id = data.id,
                            title = data.name,
                            description = data.description,
                            purposeData = data
                        )
                    }
                    .forEach {
                        add(it)
                    }

                // Features
                add(MelraNoLabelData(2131951831))
                vendorList.features
                    .filter { featureIds.contains(it.id) }
                    .map { FeatureItemData(it) }
                    .forEach {
                        add(it)
                    }
            }

            // Appended outside the apply block, so the divider is always last, even when the
            // sections above hold only their labels.
            return result + DividerItemData.dividerItem
        }

        /**
         * Loads the vendor list and builds the item list.
         */
        private suspend fun loadPurposes(viewModel: MelraNoViewModel) {
            // Resetting to the placeholder means a reload shows the empty item rather than stale
            // purposes while the request runs.
            viewModel.loadingState.postValue(true)
            viewModel.itemList = listOf(EmptyItemData.emptyItem)
            viewModel.publishItems()

            val resourceProvider = viewModel.resourceProvider
            val uiConfig = viewModel.uiConfig

            val gdprComponent = viewModel.consentManager.getGdprComponent()
            val vendorList = resourceProvider.requestVendorList()
            val gdprState = gdprComponent.getState()
            val adPartners = vendorList.getAdsPartners(uiConfig.isRestrictedProcessingForDevicesOnly)

            viewModel.itemList = viewModel.buildItems(
                vendorList = vendorList,
                vendorState = gdprState,
                regulation = viewModel.consentManager.getPrivacy().consentState.getConsentState(),
                adPartnerList = adPartners,
                closingState = viewModel.consentManager.getClosing().closingState,
                flowInfo = viewModel.consentManager.getFlow()?.flowInfo,
                openMode = viewModel.melraNoOpenMode,
            )

            // postValue applies later on the main thread while publishItems sets the value at
            // once, so observers can receive the list before loading turns false.
            viewModel.loadingState.postValue(false)
            viewModel.publishItems()
        }
    }
}
