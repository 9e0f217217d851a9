/*
 * Runnable whose run picks its action from type. Zero reports a show failure to a
 * MolocoUnityShowCallback, and any other value takes the default branch.
 */
package com.moloco.sdk.internal.unity_bridge.internal;

import android.util.Pair;

import com.adsurge.adn.k.z_2;
import com.moloco.sdk.internal.unity_bridge.MolocoUnityShowCallback;

public final class CallbackRunnable implements Runnable {
    public final int type;
    public final Object target;
    public final Object argument;

    public CallbackRunnable(int i, Object obj, Object obj2) {
        this.type = i;
        this.target = obj;
        this.argument = obj2;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.type) {
            case 0:
                ((MolocoUnityShowCallback) this.target).onAdShowFailed((String) this.argument, "Ad cannot be shown as it was not loaded");
                return;
            // For nonzero types, target and argument are cast differently, so a mismatched pair
            // throws ClassCastException when run executes.
            default:
                ((z_2.a_2) this.target).b((Pair) this.argument);
                return;
        }
    }
}
