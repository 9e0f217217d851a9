/*
 * Runnable that picks one of three calls by kind: 0 passes the target to a2.a, 1 calls dispatch on
 * an InterstitialAd, and any other kind passes it to MRAIDView.b.
 */
package app.callbacks;

import com.inmobi.media.a2;

import interstitial.InterstitialAd;
import interstitial.InterstitialLoader;

import net.pubnative.lite.sdk.mraid.MRAIDView;

public final class CallbackRunnable implements Runnable {
    public final int kind;
    public final Object target;

    /**
     * The callback argument is not stored; kind is fixed at 1, so run calls dispatch on the
     * interstitial.
     */
    public CallbackRunnable(InterstitialLoader.Callback callback, InterstitialAd interstitial) {
        this.kind = 1;
        this.target = interstitial;
    }

    public CallbackRunnable(Object target, int kind) {
        this.kind = kind; this.target = target;
    }

    @Override
    public final void run() {
        // kind selects which wrapped call runs
        switch (kind) {
            case 0: a2.a((a2) target); break;
            case 1: ((InterstitialAd) target).dispatch(); break;
            default: MRAIDView.b((MRAIDView) target);
        }
    }
}
