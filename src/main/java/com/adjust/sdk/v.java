/*
 * Runnable that passes its stored target to ActivityHandler.j when kind is 0 and to
 * LevelPlayNativeAd.c for any other kind.
 */
package com.adjust.sdk;

import com.ironsource.mediationsdk.ads.nativead.LevelPlayNativeAd;

public final class v implements Runnable {
    // Chooses the call made by run().
    public final int b;
    public final Object c;

    /**
     * The target comes first and the kind second; the cast happens only when run() executes.
     */
    public v(Object target, int kind) {
        this.b = kind;
        this.c = target;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int kind = this.b;
        Object target = this.c;
        switch (kind) {
            case 0:
                ActivityHandler.j((ActivityHandler) target);
                break;
            default:
                LevelPlayNativeAd.c((LevelPlayNativeAd) target);
                break;
        }
    }
}
