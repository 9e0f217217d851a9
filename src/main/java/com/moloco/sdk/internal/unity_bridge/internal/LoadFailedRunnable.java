/*
 * Runnable that reports a load failure to a MolocoUnityLoadCallback for the stored ad unit id.
 */
package com.moloco.sdk.internal.unity_bridge.internal;

import com.moloco.sdk.internal.unity_bridge.MolocoUnityLoadCallback;
import com.moloco.sdk.publisher.MolocoAdError;

public final class LoadFailedRunnable implements Runnable {
    public final MolocoUnityLoadCallback callback;
    public final String adUnitId;
    public final MolocoAdError error;

    public LoadFailedRunnable(MolocoUnityLoadCallback molocoUnityLoadCallback, String str, MolocoAdError molocoAdError) {
        this.callback = molocoUnityLoadCallback;
        this.adUnitId = str;
        this.error = molocoAdError;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // The error is sent as its toString text alongside the ad unit id captured at
        // construction.
        this.callback.onAdLoadFailed(this.adUnitId, this.error.toString());
    }
}
