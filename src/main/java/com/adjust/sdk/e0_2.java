/*
 * Runnable that stores one target and a kind code, and on run() casts the target and passes it to
 * one static method: kind 0 goes to ActivityHandler.C, kind 1 to Ce.f, and any other kind to
 * g_2.h.
 */
package com.adjust.sdk;

import com.ironsource.Ce;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.vungle.ads.internal.load.g_2;

public final class e0_2 implements Runnable {
    // Chooses the call made by run().
    public final int b;
    public final Object c;

    /**
     * The target comes first and the kind second; a target whose type does not match the cast for
     * its kind makes run() throw ClassCastException.
     */
    public e0_2(Object target, int kind) {
        this.b = kind;
        this.c = target;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int kind = this.b;
        Object target = this.c;
        switch (kind) {
            case 0:
                ActivityHandler.C((ActivityHandler) target);
                break;
            case 1:
                Ce.f((IronSourceError) target);
                break;
            default:
                g_2.h((g_2) target);
                break;
        }
    }
}
