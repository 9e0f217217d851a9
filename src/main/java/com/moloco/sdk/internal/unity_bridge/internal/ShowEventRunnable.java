/*
 * Runnable that chooses its action by type. Zero reports a successful show to a
 * MolocoUnityShowCallback using the ad's unit id, and any other value passes the Exception
 * argument to an onAudioSinkError call.
 */
package com.moloco.sdk.internal.unity_bridge.internal;

import com.moloco.sdk.internal.unity_bridge.MolocoUnityShowCallback;
import com.moloco.sdk.publisher.MolocoAd;

import hx.j0_2;

import nx.l;

public final class ShowEventRunnable implements Runnable {
    public final int type;
    public final Object target;
    public final Object argument;

    public ShowEventRunnable(int i, Object obj, Object obj2) {
        this.type = i;
        this.target = obj;
        this.argument = obj2;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int i = this.type;
        Object obj = this.argument;
        Object obj2 = this.target;
        switch (i) {
            case 0:
                ((MolocoUnityShowCallback) obj2).onAdShowSuccess(((MolocoAd) obj).getAdUnitId());
                return;
            // For nonzero types, the target must be an l and the argument an Exception, or the
            // casts throw ClassCastException.
            default:
                l dispatcher = (l) obj2;
                Exception exc = (Exception) obj;
                io.bidmachine.media3.exoplayer.d.a_2 listener = dispatcher.b;
                int i2 = j0_2.a;
                listener.this$0.s.onAudioSinkError(exc);
                return;
        }
    }
}
