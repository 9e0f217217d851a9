/*
 * Runnable that reports a click to a Unity show callback, passing the ad unit id of the stored
 * MolocoAd.
 */
package com.moloco.sdk.internal.unity_bridge.internal;

import com.moloco.sdk.internal.unity_bridge.MolocoUnityShowCallback;
import com.moloco.sdk.publisher.MolocoAd;

public final class AdClickedRunnable implements Runnable {
    public final MolocoUnityShowCallback callback;
    public final MolocoAd ad;

    public AdClickedRunnable(MolocoUnityShowCallback molocoUnityShowCallback, MolocoAd molocoAd) {
        this.callback = molocoUnityShowCallback;
        this.ad = molocoAd;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // The unit id is read from the ad when run executes, not when the runnable is built.
        this.callback.onAdClicked(this.ad.getAdUnitId());
    }
}
