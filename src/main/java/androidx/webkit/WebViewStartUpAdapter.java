/*
 * Holds one object and serves two roles with it. As a Function, it passes the wrapped object and
 * its argument to a static method of b_2. As a WebView start-up callback, it passes the wrapped
 * object and the result on to WebViewCompat.
 */
package androidx.webkit;

import androidx.arch.core.util.Function;

import com.applovin.impl.j5_2;

public final class WebViewStartUpAdapter implements
        WebViewCompat.WebViewStartUpCallback, Function {

    /**
     * The field is cast to a different type in each role. An instance can therefore only serve the
     * role that matches its runtime type; the other cast throws ClassCastException.
     */
    public final Object source;

    public WebViewStartUpAdapter(Object obj) {
        this.source = obj;
    }

    @Override
    public Object apply(Object obj) {
        return com.applovin.impl.sdk.ad.b_2.G(
                (com.applovin.impl.sdk.ad.b_2) this.source, (j5_2) obj);
    }

    @Override
    public void onSuccess(WebViewStartUpResult webViewStartUpResult) {
        WebViewCompat.c((WebViewCompat.WebViewStartUpCallback) this.source, webViewStartUpResult);
    }
}
