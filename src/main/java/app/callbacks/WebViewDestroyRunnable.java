/*
 * Runnable that, by kind, passes its target to e2.b or destroys it as a PNWebView.
 */
package app.callbacks;

import com.inmobi.media.e2;

import net.pubnative.lite.sdk.views.PNWebView;

public final class WebViewDestroyRunnable implements Runnable {
    public final int kind;
    public final Object target;
    public WebViewDestroyRunnable(Object target, int kind) { this.kind = kind; this.target = target; }
    @Override public final void run() {
        // kind selects which wrapped call runs
        switch (kind) {
            case 0: e2.b((e2) target); break;
            // The target is held as Object and cast only here, so a wrong type fails when run.
            default: ((PNWebView) target).destroy();
        }
    }
}
