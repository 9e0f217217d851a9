/*
 * Runs the browser screen's states, Loading, Loaded and Error. It turns WebView events and clicks
 * into states that the fragment renders, and it closes the screen through the navigator.
 */
package com.lorrafen.consent2.ui.browser

import androidx.annotation.StringRes
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.lorrafen.nonogram.R
import com.lorrafen.consent2.ui.base.BaseConsentViewModel
import db.ResourceProvider
import logging.AppLogger
import xa.BrowserNavigator

/**
 * ViewModel for browser screen.
 *
 * @param url site url.
 * @param screenTitle screen title text.
 * @param navigator screen navigator.
 */
internal class BrowserViewModel(
    val url: String,
    val screenTitle: String,
    navigator: BrowserNavigator,
    private val resourceProvider: ResourceProvider
) : BaseConsentViewModel<BrowserNavigator>(navigator) {

    /**
     * Starts as Loading so that the first render issues loadUrl.
     */
    private val state = MutableLiveData<BrowserViewState>(BrowserViewState.Loading)

    val viewState: LiveData<BrowserViewState> = state

    fun onBackPressed() {
        // Uses the default consume, so a second close before the next resume is ignored.
        withNavigator { close() }
    }

    fun onError(errorType: BrowserErrorType) {
        @StringRes val errorMessageRes = when (errorType) {
            BrowserErrorType.CONNECTION_ERROR -> R.string.eb_consent_browser_connection_error
            BrowserErrorType.HTTP_ERROR -> R.string.eb_consent_browser_http_error
        }
        val message = resourceProvider.getString(errorMessageRes)
        state.value = BrowserViewState.Error(message)
    }

    fun onNavigationClick() {
        withNavigator { close() }
    }

    fun onPageFinished() {
        // A page finish that arrives after an error leaves Error in place, so Loaded does not
        // replace the error view and its message.
        if (state.value !is BrowserViewState.Error) {
            state.value = BrowserViewState.Loaded
        } else {
            AppLogger.log("BrowserViewModel can't change state: browser finished load url with error")
        }
    }

    fun onRetryClicked() {
        // Going back to Loading makes the fragment's renderView call loadUrl again.
        state.value = BrowserViewState.Loading
    }
}
