/*
 * Drives the consent request flow by switching between the message, popup and full pages. On
 * creation it restores the last page from the SavedStateHandle. It then collects consent results
 * from ConsentManager and maps each result to a page or to closing. Button and back handlers read
 * the current page and do one of two things: move between pages with setNewPage, which updates
 * LiveData, saved state and the navigator together, or write a consent state and ask
 * ConsentManager to continue. The inherited isNavigatorReady flag is cleared before most navigator
 * calls and set again by each page-showing or FINISH result, so repeated taps don't navigate
 * twice.
 */
package com.lorrafen.consent2.ui.consentrequest

import ab.ConsentRequestNavigator
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import ba.ConsentState
import ca.RegulationSwitchState
import com.lorrafen.consent2.ConsentResult
import com.lorrafen.consent2.ui.base.BaseConsentViewModel
import com.lorrafen.consent2.ui.base.navigation.LinkAction
import db.ResourceProvider
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch
import kotlinx.coroutines.rx2.asFlow
import logging.AppLogger
import y9.ConsentManager
import za.ConsentLogger

/**
 * ViewModel for the consent request screens
 */
internal class ConsentRequestViewModel(
    navigator: ConsentRequestNavigator,
    private val consentManager: ConsentManager,
    private val consentLogger: ConsentLogger,
    private val resourceProvider: ResourceProvider,
    private val savedStateHandle: SavedStateHandle
) : BaseConsentViewModel<ConsentRequestNavigator>(navigator) {

    /**
     * Stays empty until a saved page is restored or a consent result picks a page; while it is
     * empty, every click handler only logs.
     */
    private val _consentPage = MutableLiveData<ConsentPage>()
    val consentPage: LiveData<ConsentPage> = _consentPage

    init {
        // try restore saved page
        val savedPage = ConsentPage.fromScreenName(
            savedStateHandle[PAGE_KEY]
        )
        // When fromScreenName returns null, nothing is set and the page stays empty until the
        // first consent result arrives.
        savedPage?.let {
            _consentPage.value = it
        }

        // subscribe to consent changes
        viewModelScope.launch {
            // Collection runs in viewModelScope, so it stops when the ViewModel is cleared. When a
            // page was restored, skip(1) drops the first result, so the restored page is kept
            // without calling setNewPage and navigator.show again. With no saved page, skip(0)
            // passes every result.
            consentManager.consentResult()
                // avoid double consent state handling
                .skip(if (savedPage == null) 0L else 1L)
                .asFlow()
                .collect(ConsentStateCollector(this@ConsentRequestViewModel))
        }
    }

    /**
     * Action on button click.
     */
    fun actionClicked(action: String?) {
        withCurrentPage { currentPage ->
            val linkAction = LinkAction.from(action)
            // Because withCurrentPage is inline, the return below leaves actionClicked itself, not
            // only the lambda.
            if(linkAction == null) {
                AppLogger.log("[ConsentRequestViewModel] action=$action should be implemented")
                return
            }

            when (linkAction) {
                is LinkAction.UrlAction -> {
                    // Open web page with url
                    if (isNavigatorReady) {
                        isNavigatorReady = false
                        // The click is logged with the current page's screen name before the
                        // navigator opens the url, titled with the action's string resource.
                        consentLogger.logPrivacyPolicyClick(
                            policyUrl = linkAction.url,
                            screenName = currentPage.screenName
                        )
                        navigator.open(
                            title = resourceProvider.getString(linkAction.titleResId),
                            url = linkAction.url
                        )
                    }
                }
                is LinkAction.ScreenAction -> {
                    when (currentPage) {
                        is ConsentPage.MessagePage -> {
                            // Open detailed popup
                            if (isNavigatorReady) {
                                // setNewPage does not clear isNavigatorReady, so moving to the
                                // popup leaves further navigation enabled.
                                setNewPage(ConsentPage.PopupPage, navigator)
                            }
                        }
                        else -> {
                            // A ScreenAction on the full or popup page only reaches this log.
                            AppLogger.log("[ConsentRequestViewModel] options click for page=$currentPage should be implemented")
                        }
                    }
                }
            }
        }
    }

    /**
     * Action on message button click.
     */
    fun messageActionClicked() {
        withCurrentPage { currentPage ->
            when (currentPage) {
                is ConsentPage.FullPage -> {
                    // Only the full page handles this button; privacy settings open once, and a
                    // second tap does nothing until a consent result sets the flag again.
                    if (isNavigatorReady) {
                        isNavigatorReady = false
                        navigator.openPrivacySettings()
                    }
                }
                else -> {
                    AppLogger.log("[ConsentRequestViewModel] message action click for page=$currentPage should be implemented")
                }
            }
        }
    }

    /**
     * Process back pressed.
     */
    fun onBackPressed() {
        withCurrentPage { currentPage ->
            when (currentPage) {
                is ConsentPage.PopupPage -> {
                    // Back on the popup returns to the message page; on the message and full pages
                    // it does nothing.
                    if (isNavigatorReady) {
                        setNewPage(ConsentPage.MessagePage, navigator)
                    }
                }
                else -> Unit
            }
        }
    }

    /**
     * Positive action button click.
     */
    fun positiveActionClicked() {
        withCurrentPage { currentPage ->
            when (currentPage) {
                is ConsentPage.PopupPage -> {
                    if (isNavigatorReady) {
                        setNewPage(ConsentPage.MessagePage, navigator)
                    }
                }
                is ConsentPage.MessagePage -> {
                    // Accepting here marks the easy consent ACCEPTED and asks ConsentManager to
                    // update its result. The flag stays false until the collector receives the
                    // next result.
                    if (isNavigatorReady) {
                        isNavigatorReady = false
                        consentLogger.logConsentApproved()
                        consentManager.easyConsent().updateState(ConsentState.ACCEPTED)
                        consentManager.updateResult()
                    }
                }
                is ConsentPage.FullPage -> {
                    // The full page instead accepts the regulation consent and finishes the ads
                    // consent step, again leaving the flag false until a new result arrives.
                    if (isNavigatorReady) {
                        isNavigatorReady = false
                        consentLogger.logRegulationApproved()
                        consentManager.regulationConsent().updateState(RegulationSwitchState.ACCEPTED)
                        consentManager.finishAdsConsent()
                    }
                }
            }
        }
    }

    /**
     * The order is LiveData first for the UI, then the screen name under PAGE_KEY so init can
     * restore this page after the process is recreated, then the navigator shows it. Setting value
     * requires the main thread; the collector runs in viewModelScope, which dispatches on the main
     * thread.
     */
    private fun setNewPage(
        newPage: ConsentPage,
        navigator: ConsentRequestNavigator
    ) {
        _consentPage.value = newPage
        savedStateHandle[PAGE_KEY] = newPage.screenName
        navigator.show(newPage)
    }

    private inline fun withCurrentPage(action: (ConsentPage) -> Unit) {
        val page = consentPage.value
        // Null before any page is restored or shown; the action is then skipped entirely.
        if (page == null) {
            AppLogger.log("[ConsentRequestViewModel] $consentPage is empty")
            return
        }
        action(page)
    }

    /**
     * Transmits new consent result to UI.
     */
    private class ConsentStateCollector(private val model: ConsentRequestViewModel) :
        FlowCollector<ConsentResult> {
        /**
         * Each page-showing result and FINISH sets isNavigatorReady to true before acting, so the
         * check after it passes and navigation reopens after any earlier lock. BLOCKED_BY_AGATE
         * leaves both the flag and the page unchanged.
         */
        override suspend fun emit(value: ConsentResult) {
            when (value) {
                ConsentResult.FINISH -> {
                    model.isNavigatorReady = true
                    if (model.isNavigatorReady) {
                        model.isNavigatorReady = false
                        // FINISH clears the flag again before calling navigator.close, so no later
                        // tap can navigate from this screen.
                        model.navigator.close()
                    }
                }
                ConsentResult.SHOW_EASY_CONSENT -> {
                    model.isNavigatorReady = true
                    if (model.isNavigatorReady) {
                        model.setNewPage(ConsentPage.MessagePage, model.navigator)
                    }
                }
                ConsentResult.SHOW_ADS_CONSENT -> {
                    model.isNavigatorReady = true
                    if (model.isNavigatorReady) {
                        model.setNewPage(ConsentPage.FullPage, model.navigator)
                    }
                }
                // The host shows the block screen instead of the request.
                ConsentResult.BLOCKED_BY_AGATE -> Unit
            }
        }
    }

    private companion object {
        /**
         * Saved-state key whose value is the current page's screenName, read back through
         * ConsentPage.fromScreenName in init.
         */
        private const val PAGE_KEY = "screenName"
    }
}
