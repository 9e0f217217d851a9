/*
 * Types of the browser screen. Three view states decide whether the web view is hidden, loading or
 * showing an error. A WebViewClient base reports only main-frame failures, as one of two error
 * kinds.
 */
package com.lorrafen.consent2.ui.browser

import android.graphics.Bitmap
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.webkit.WebViewClient

internal enum class BrowserErrorType { CONNECTION_ERROR, HTTP_ERROR }

/**
 * State of the browser screen.
 */
internal sealed class BrowserViewState(
    val isWebViewHidden: Boolean,
    val isLoading: Boolean,
    val isError: Boolean,
) {
    object Loading : BrowserViewState(isWebViewHidden = true, isLoading = true, isError = false)
    object Loaded : BrowserViewState(isWebViewHidden = false, isLoading = false, isError = false)
    /**
     * Error is a class rather than an object because it carries a message. It hides the web view,
     * as Loading does.
     */
    class Error(val message: String) : BrowserViewState(isWebViewHidden = true, isLoading = false, isError = true)
}

/**
 * Tells the main frame's load errors apart: no connection or an HTTP error status.
 */
internal abstract class BrowserWebViewClient : WebViewClient() {

    abstract fun onError(errorType: BrowserErrorType)

    /**
     * Page start and finish do nothing here; the client reports only errors.
     */
    override fun onPageStarted(view: WebView, url: String, favicon: Bitmap?) = Unit

    override fun onPageFinished(view: WebView, url: String) = Unit

    override fun onReceivedError(view: WebView, request: WebResourceRequest, error: WebResourceError) {
        // Failures of subresources are ignored, so only a failed page load reaches onError.
        if (request.isForMainFrame) {
            onError(BrowserErrorType.CONNECTION_ERROR)
        }
    }

    override fun onReceivedHttpError(view: WebView, request: WebResourceRequest, errorResponse: WebResourceResponse) {
        if (request.isForMainFrame) {
            onError(BrowserErrorType.HTTP_ERROR)
        }
    }
}
