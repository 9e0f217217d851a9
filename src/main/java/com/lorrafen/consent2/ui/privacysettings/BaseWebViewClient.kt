package com.lorrafen.consent2.ui.privacysettings

import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient

/**
 * Hands the main frame's load errors and every url the page navigates to on to its subclass.
 */
abstract class BaseWebViewClient : WebViewClient() {

    protected abstract fun onReceivedErrorCode(code: Int)

    /** True when the url was handled and the web view must not load it. */
    protected abstract fun shouldOverrideUrl(url: String): Boolean

    override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean =
        shouldOverrideUrl(request.url.toString())

    override fun onReceivedError(view: WebView, request: WebResourceRequest, error: WebResourceError) {
        if (request.isForMainFrame) {
            onReceivedErrorCode(error.errorCode)
        }
    }
}
