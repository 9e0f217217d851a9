/*
 * Runnable that chooses its action by type. Zero forwards a MolocoAdError to a
 * MolocoUnityShowCallback as a show failure, and any other value takes a default branch with
 * different casts for target and argument.
 */
package com.moloco.sdk.internal.unity_bridge.internal;

import com.moloco.sdk.internal.unity_bridge.MolocoUnityShowCallback;
import com.moloco.sdk.publisher.MolocoAdError;

import hx.j0_2;

import nx.l;

public final class DispatchRunnable implements Runnable {
    public final int type;
    public final Object target;
    public final Object argument;

    public DispatchRunnable(int i, Object obj, Object obj2) {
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
                MolocoUnityShowCallback molocoUnityShowCallback = (MolocoUnityShowCallback) obj2;
                MolocoAdError molocoAdError = (MolocoAdError) obj;
                // Both the ad unit id and the message come from the error itself, so only the
                // callback and the error need to be stored.
                molocoUnityShowCallback.onAdShowFailed(molocoAdError.getAdUnitId(), molocoAdError.toString());
                return;
            // For nonzero types, target and argument must match these casts, or run throws
            // ClassCastException.
            default:
                l dispatcher = (l) obj2;
                lx.e_2 payload = (lx.e_2) obj;
                io.bidmachine.media3.exoplayer.d.a_2 listener = dispatcher.b;
                int i2 = j0_2.a;
                listener.this$0.s.h(payload);
                return;
        }
    }
}
