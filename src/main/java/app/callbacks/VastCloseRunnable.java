/*
 * Runnable that keeps a KeyEvent.Callback target and, by kind, passes it to V8.a as a Y5 or to
 * VastInterstitialActivity.b.
 */
package app.callbacks;

import android.view.KeyEvent;

import com.inmobi.media.V8;
import com.inmobi.media.Y5;

import net.pubnative.lite.sdk.interstitial.activity.VastInterstitialActivity;

public final class VastCloseRunnable implements Runnable {
    public final int kind;
    public final KeyEvent.Callback target;
    /**
     * Activities implement KeyEvent.Callback, so the activity target fits this field type.
     */
    public VastCloseRunnable(KeyEvent.Callback target, int kind) { this.kind = kind; this.target = target; }
    @Override public final void run() {
        // kind selects which wrapped call runs
        switch (kind) {
            case 0: V8.a((Y5) target); break;
            default: VastInterstitialActivity.b((VastInterstitialActivity) target);
        }
    }
}
