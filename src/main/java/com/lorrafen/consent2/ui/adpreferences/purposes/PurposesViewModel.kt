/*
 * Requests the vendor list as soon as the view model is created, loads it into the consent data
 * and builds one row per purpose from the cache's consents, then the partners link. Toggles change
 * an item in place and in the shared cache, then post the same list again. Save stores the consent
 * data, sets the regulation state from the purposes, finishes ads consent and closes. Discard and
 * the network error go back.
 */
package com.lorrafen.consent2.ui.adpreferences.purposes

import android.os.Handler
import android.os.Looper
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import ca.RegulationSwitchState
import com.lorrafen.consent2.agreement.gdpr.vendorlist.PurposeData
import com.lorrafen.consent2.ui.adpreferences.common.MelraNoCommand
import com.lorrafen.consent2.ui.adpreferences.common.MelraNoItem
import com.lorrafen.consent2.ui.base.BaseConsentViewModel
import com.lorrafen.consent2.ui.base.SingleEventLiveData
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.schedulers.Schedulers
import logging.AppLogger
import logging.ConsentEventLogger
import navigation.ConsentNavigator
import y9.ConsentManager

/**
 * The purposes screen: loads the vendor list, lets the user switch purposes in the shared cache
 * and stores them on save or accept all, which ends the consent flow.
 */
internal class PurposesViewModel(
    private val consentManager: ConsentManager,
    navigator: ConsentNavigator,
    private val uiConfig: UiConfig,
    private val logger: ConsentEventLogger,
    @Suppress("unused") private val savedStateHandle: SavedStateHandle,
) : BaseConsentViewModel<ConsentNavigator>(navigator) {

    /**
     * The cache belongs to consentData rather than to this view model, so its choices outlive this
     * screen.
     */
    private val cache = consentManager.consentData.melraNoCache

    val commandsQueue = SingleEventLiveData<MelraNoCommand>()

    private val _purposeGroups = MutableLiveData<List<MelraNoItem>>()
    val purposeGroups: LiveData<List<MelraNoItem>> = _purposeGroups

    /**
     * Save stays disabled until the vendor list has loaded, and stays disabled if loading fails.
     */
    private val _isSaveButtonsEnabled = MutableLiveData(false)
    val isSaveButtonsEnabled: LiveData<Boolean> = _isSaveButtonsEnabled

    /**
     * Shown from creation until the load ends, whether it succeeds or fails.
     */
    private val _isProgressBarVisible = MutableLiveData(true)
    val isProgressBarVisible: LiveData<Boolean> = _isProgressBarVisible

    private var items: List<MelraNoItem> = emptyList()

    /**
     * The subscription starts in the initializer and is disposed in onCleared. Results are
     * delivered on the main looper because they set LiveData values directly.
     */
    private val loading: Disposable = consentManager.requestVendorListData()
        .observeOn(Schedulers.from(Handler(Looper.getMainLooper())::post))
        .subscribe({ vendorList ->
            consentManager.consentData.load(vendorList)
            // Each purpose starts from its cached consent, or false when the cache has none, and
            // collapsed. A cache of {1: true} gives purpose 1 on and purpose 2 off.
            items = uiConfig.purposes(vendorList).map { purpose ->
                PurposeGroupItem(purpose, cache.purposeConsents[purpose.id] ?: false, isExpanded = false)
            } + PartnersLinkItem
            _purposeGroups.value = items
            _isProgressBarVisible.value = false
            _isSaveButtonsEnabled.value = true
        }, { error ->
            AppLogger.log("[PurposesViewModel] vendor list failed: $error")
            _isProgressBarVisible.value = false
            // After a failure the view is asked to show the network error, and its OK goes back.
            commandsQueue.setValue(MelraNoCommand.NetworkError)
        })

    fun togglePurpose(item: PurposeGroupItem) {
        // The item is changed in place and the same list is posted again, so the adapter rebinds
        // from the changed items.
        item.isSelected = !item.isSelected
        cache.purposeConsents[item.purpose.id] = item.isSelected
        // Marks the cache dirty, so onExitClick asks for confirmation instead of going straight
        // back.
        cache.hasChanges = true
        _purposeGroups.value = items
    }

    fun toggleExpanded(item: PurposeGroupItem) {
        item.isExpanded = !item.isExpanded
        _purposeGroups.value = items
    }

    fun openPurposeDetails(purpose: PurposeData) {
        withNavigator { openPurposeLearnMore(purpose) }
    }

    fun openPartners() {
        withNavigator { openPartners() }
    }

    fun onExitClick() {
        if (cache.hasChanges) {
            commandsQueue.setValue(MelraNoCommand.ConfirmExit)
        } else {
            withNavigator { back() }
        }
    }

    fun onConfirmExitSaveClicked() = save(acceptAll = false)

    fun onConfirmExitDiscardClicked() {
        consentManager.consentData.discard()
        withNavigator(markReady = true) { back() }
    }

    fun onNetworkErrorOkClicked() {
        withNavigator(markReady = true) { back() }
    }

    fun onAcceptAllAndExitClicked() {
        // Sets every purpose, consent vendor and other partner in the cache before save stores it.
        cache.selectAll()
        save(acceptAll = true)
    }

    fun onSaveChangesAndExitClicked() = save(acceptAll = false)

    private fun save(acceptAll: Boolean) {
        consentManager.consentData.save()
        // Any purpose switched on makes the state ACCEPTED. All off, or an empty map, gives
        // REJECTED.
        val anyPurpose = cache.purposeConsents.values.any { it }
        consentManager.regulationConsent().updateState(
            if (anyPurpose) RegulationSwitchState.ACCEPTED else RegulationSwitchState.REJECTED
        )
        logger.logPurposesSaved(acceptAll)
        consentManager.finishAdsConsent()
        withNavigator(markReady = true) { close() }
    }

    override fun onCleared() {
        // Stops the vendor list request if the screen goes away before it answers.
        loading.dispose()
    }
}
