/*
 * Runnable that forwards two objects by kind: 0 calls ActivityHandler.U with the second object and
 * then the first, and any other kind calls LevelPlayNativeAd.f with a native ad and its AdInfo.
 */
package com.adjust.sdk;

import com.ironsource.mediationsdk.ads.nativead.LevelPlayNativeAd;
import com.ironsource.mediationsdk.adunit.adapter.utility.AdInfo;

public final class x_2 implements Runnable {
    // Chooses the call made by run().
    public final int b;
    public final Object c;
    public final Object d;

    public x_2(int kind, Object first, Object second) {
        this.b = kind;
        this.c = first;
        this.d = second;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.b) {
            case 0:
                // The third-party sharing object is stored second but passed first.
                ActivityHandler.U((AdjustThirdPartySharing) this.d, (ActivityHandler) this.c);
                break;
            default:
                LevelPlayNativeAd.f((LevelPlayNativeAd) this.c, (AdInfo) this.d);
                break;
        }
    }
}
