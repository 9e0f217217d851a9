/*
 * Drives the top-level consent flow. onStart picks a route from openMode, and two one-shot
 * LiveData events tell the host when the flow is ready to show and when it should close. In NORMAL
 * mode, the consent manager starts only after onEasySplashFlowFinished. The manager's first result
 * then chooses between the block screen, the consent request and an immediate finish. Separately,
 * each emission of the navigator's readyToFinish stream triggers finish, which clears navigation
 * and signals consentFlowFinished.
 */
package com.lorrafen.consent2.ui.consent

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.lorrafen.consent2.ConsentResult
import com.lorrafen.consent2.ui.base.SingleEventLiveData
import com.lorrafen.consent2.ui.base.navigation.LinkAction
import db.ResourceProvider
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.rx2.asFlow
import kotlinx.coroutines.rx2.await
import logging.AppLogger
import y9.ConsentManager
import navigation.ConsentNavigation

internal class ConsentViewModel(
    private val navigator: ConsentNavigation,
    private val openMode: OpenMode,
    private val consentManager: ConsentManager,
    private val resourceProvider: ResourceProvider,
) : ViewModel() {

    private val _consentFlowReady = SingleEventLiveData<Unit>()
    private val _consentFlowFinished = SingleEventLiveData<Unit>()
    /**
     * A MutableSharedFlow with no replay drops an emit that happens before the NORMAL branch is
     * waiting in first(), so the splash signal must come after onStart.
     */
    private val easySplashFlowFinished = MutableSharedFlow<Unit>()
    /**
     * Holds the readyToFinish collector, so a repeated onStart does not start a second collector
     * while this one is active.
     */
    private var readyToFinishJob: Job? = null

    val consentFlowReady: LiveData<Unit> get() = _consentFlowReady
    val consentFlowFinished: LiveData<Unit> get() = _consentFlowFinished

    private fun subscribeToConsentNavigation() {
        viewModelScope.launch {
            // Only the first emitted result is used. If the observable completes without a value,
            // firstOrError fails and await rethrows inside this coroutine.
            val consentResult = consentManager.consentResultObservable().firstOrError().await()

            // For BLOCKED_BY_AGATE and every result other than FINISH, the ready event is posted
            // before navigating. FINISH skips the ready event and closes at once.
            if (consentResult == ConsentResult.BLOCKED_BY_AGATE) {
                _consentFlowReady.postValue(Unit)
                navigator.showBlockScreen()
            } else if (consentResult != ConsentResult.FINISH) {
                _consentFlowReady.postValue(Unit)
                navigator.showConsentRequest()
            } else {
                finish()
            }
        }
    }

    private fun subscribeToIsReadyToFinish() {
        if (readyToFinishJob?.isActive == true) return
        readyToFinishJob = viewModelScope.launch {
            // finish runs on every readyToFinish emission, so consentFlowFinished can fire more
            // than once during the view model's life.
            navigator.readyToFinish().asFlow().collect {
                finish()
            }
        }
    }

    /**
     * viewModelScope runs on the main dispatcher, so calls from the coroutines above meet
     * setValue's thread rule. navigator.clear() runs first, so navigation is reset before
     * observers react.
     */
    internal fun finish() {
        navigator.clear()
        _consentFlowFinished.setValue(Unit) // must be called from the Main thread
    }

    fun onBackPressed() {
        navigator.back()
    }

    fun onEasySplashFlowFinished() {
        viewModelScope.launch {
            easySplashFlowFinished.emit(Unit)
        }
    }

    /**
     * When startFlow is false, this only re-attaches the readyToFinish collector. For example,
     * onStart(false) in UPDATE mode opens no screen.
     */
    fun onStart(startFlow: Boolean) {
        AppLogger.log("[ConsentViewModel] start flow with mode=$openMode")
        subscribeToIsReadyToFinish()
        if (startFlow) {
            when (openMode) {
                OpenMode.NORMAL -> {
                    // the consent flow starts only after the splash flow has finished
                    viewModelScope.launch {
                        easySplashFlowFinished.first()
                        consentManager.start().await()
                    }

                    // This starts right away, without waiting for the splash coroutine above, and
                    // waits on the manager's first result while start is still pending.
                    subscribeToConsentNavigation()
                }
                OpenMode.UPDATE -> subscribeToConsentNavigation()
                OpenMode.PRIVACY_SETTINGS -> navigator.openPrivacySettings()
                // TERMS and PRIVACY_POLICY differ only in which LinkAction.UrlAction supplies the
                // browser's title resource and url.
                OpenMode.TERMS -> LinkAction.UrlAction.open_terms_url.let { action ->
                    navigator.openBrowser(
                        title = resourceProvider.getString(action.titleResId),
                        url = action.url
                    )
                }
                OpenMode.PRIVACY_POLICY -> LinkAction.UrlAction.open_privacy_url.let { action ->
                    navigator.openBrowser(
                        title = resourceProvider.getString(action.titleResId),
                        url = action.url
                    )
                }
                else -> {
                    // Do nothing
                }
            }
        }
    }
}
