package com.lorrafen.consent.browser;

import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Hands each url the page opens to {@link #handleUrl} and each failed main-page load to
 * {@link #onLoadError}.
 */
public abstract class BaseWebViewClient extends WebViewClient {

    /**
     * @return true if the url is handled here and must not be loaded by the WebView.
     */
    protected abstract boolean handleUrl(String url);

    protected abstract void onLoadError(int errorCode);

    @SuppressWarnings("deprecation")
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        return handleUrl(url);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        return handleUrl(request.getUrl().toString());
    }

    @SuppressWarnings("deprecation")
    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        onLoadError(errorCode);
    }

    @Override
    public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        if (request.isForMainFrame()) {
            onLoadError(error.getErrorCode());
        }
    }
}
