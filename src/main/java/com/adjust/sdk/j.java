/*
 * Runnable that passes one stored target to a static method selected by kind: 0 goes to
 * ActivityHandler.i, 1 to com.applovin.impl.sdk.l.l, and any other kind to UnityAds.f as a token
 * listener.
 */
package com.adjust.sdk;

import com.unity3d.ads.IUnityAdsTokenListener;
import com.unity3d.ads.UnityAds;

public final class j implements Runnable {
    // Chooses the call made by run().
    public final int b;
    public final Object c;

    public j(Object target, int kind) {
        this.b = kind;
        this.c = target;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int kind = this.b;
        Object target = this.c;
        switch (kind) {
            case 0:
                ActivityHandler.i((ActivityHandler) target);
                break;
            case 1:
                com.applovin.impl.sdk.l.l((com.applovin.impl.sdk.l) target);
                break;
            default:
                UnityAds.f((IUnityAdsTokenListener) target);
                break;
        }
    }
}
