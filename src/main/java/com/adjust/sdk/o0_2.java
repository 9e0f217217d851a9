/*
 * Runnable that either forwards a handler and an is-enabled listener to ActivityHandler.f (kind 0)
 * or, for any other kind, reports a failed AdMob rewarded load to the listener held by the load
 * callback.
 */
package com.adjust.sdk;

import com.google.android.gms.ads.LoadAdError;

import errors.LoadFailure;
import mediation.AdLoader;

public final class o0_2 implements Runnable {
    // Chooses the call made by run().
    public final int b;
    public final Object c;
    public final Object d;

    public o0_2(int kind, Object first, Object second) {
        this.b = kind;
        this.c = first;
        this.d = second;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.b) {
            case 0:
                ActivityHandler.f((ActivityHandler) this.c, (OnIsEnabledListener) this.d);
                break;
            default:
                admob.AdMobRewardedAd.LoadCallback loadCallback = (admob.AdMobRewardedAd.LoadCallback) this.c;
                LoadAdError loadAdError = (LoadAdError) this.d;
                AdLoader.Listener listener = loadCallback.listener;
                admob.AdMobRewardedAd rewardedAd = loadCallback.ad;
                LoadFailure loadFailed = LoadFailure.LOAD_FAILED;
                // The failure combines the LOAD_FAILED constant with the AdMob error's own code
                // and message, passed through unchanged, so the listener sees the specific cause
                // rather than only a generic failure.
                listener.onLoadFailed(rewardedAd, new LoadFailure(loadFailed, loadAdError.getCode(), loadAdError.getMessage()));
                break;
        }
    }
}
