/*
 * Wires the web view that a subclass sets up in onCreateView. Page navigations become clicks, and
 * a JavaScript bridge named CrossPromo lets the page report the reward, which is handed to the
 * main thread by posting through the close button.
 */
package com.lorrafen.crosspromo.ui;

import android.os.Bundle;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lorrafen.crosspromo.CrossPromo;

/**
 * Full-screen web campaign. A link opened from the page counts as the campaign click; the page
 * grants the reward by calling CrossPromo.reward() from JavaScript.
 */
public abstract class BaseRewardedWebDialog extends BaseFullScreenDialog {

    static final String JS_INTERFACE = "CrossPromo";

    @Nullable
    protected View mBtnClose;

    @Nullable
    protected WebView mWebView;

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // mWebView must already be set by the subclass's onCreateView; without it, no client or
        // bridge is installed.
        if (mWebView == null) {
            return;
        }
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, String url) {
                onClick();
                // Returning true keeps the WebView from loading the URL itself.
                return true;
            }
        });
        mWebView.addJavascriptInterface(new Object() {
            @JavascriptInterface
            public void reward() {
                // JavaScript interface methods run off the main thread, so the reward is posted
                // through the close button's message queue. Without a close button, no reward is
                // reported.
                View btnClose = mBtnClose;
                if (btnClose != null) {
                    btnClose.post(BaseRewardedWebDialog.this::onReward);
                }
            }
        }, JS_INTERFACE);
    }

    protected void onReward() {
        CrossPromo.getInstance().getCrossPromoManager().onReward();
    }
}
