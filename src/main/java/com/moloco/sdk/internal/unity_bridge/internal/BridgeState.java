/*
 * Holds the interstitialAds field for the Unity bridge and a helper that builds a Handler on the
 * calling thread's Looper.
 */
package com.moloco.sdk.internal.unity_bridge.internal;

import android.os.Handler;
import android.os.Looper;

import androidx.compose.runtime.internal.StabilityInferred;

import com.moloco.sdk.publisher.InterstitialAd;

import org.jetbrains.annotations.NotNull;

@StabilityInferred(parameters = 0)
public final class BridgeState {

    @NotNull
    public final z20.a_2<String, InterstitialAd> interstitialAds = new z20.a_2<>();

    public static Handler createHandler() {
        // myLooper returns null on a thread that has no prepared Looper, so calling this from such
        // a thread throws IllegalStateException.
        Looper looper = Looper.myLooper();
        if (looper == null) {
            throw new IllegalStateException("Can't create handler inside thread " + Thread.currentThread() + " that has not called Looper.prepare()");
        }
        return new Handler(looper);
    }
}
