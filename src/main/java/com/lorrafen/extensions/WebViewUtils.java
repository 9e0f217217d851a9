/*
 * Tears a web view down in one call: clear its content, detach it from its parent, then destroy
 * it.
 */
package com.lorrafen.extensions;

import android.view.ViewGroup;
import android.webkit.WebView;
import androidx.annotation.Nullable;

public final class WebViewUtils {

    private WebViewUtils() {
    }

    /**
     * Clears the web view, detaches it from its parent and destroys it.
     */
    public static void release(@Nullable WebView webView, boolean includeDiskFiles) {
        // A null web view is ignored.
        if (webView == null) {
            return;
        }
        ViewExtensionsKt.clearWebView(webView, includeDiskFiles);
        // The view is detached before destroy, so no layout keeps holding a destroyed web view.
        if (webView.getParent() instanceof ViewGroup) {
            ((ViewGroup) webView.getParent()).removeView(webView);
        }
        webView.destroy();
    }
}
