/*
 * Runnable that forwards three stored objects to a static method chosen by kind: 0 to
 * ActivityHandler.G, 1 to O9.c with an init request, a Context and an init listener, and any other
 * kind to ShowOperationState.c.
 */
package com.adjust.sdk;

import android.content.Context;

import com.ironsource.O9;
import com.unity3d.ads.UnityAds;
import com.unity3d.ironsourceads.InitListener;
import com.unity3d.ironsourceads.InitRequest;
import com.unity3d.services.ads.operation.show.ShowOperationState;

public final class u0_2 implements Runnable {
    // Chooses the call made by run().
    public final int b;
    public final Object c;
    public final Object e;
    public final Object d;

    /**
     * This constructor stores the second object in d and the third in e, so for kind 2 the message
     * must come second and the show error third.
     */
    public u0_2(Object first, Object second, Object third, int kind) {
        this.b = kind;
        this.c = first;
        this.d = second;
        this.e = third;
    }

    /**
     * Fixes the kind at 2 and places the error in e and the message in d, which are the fields the
     * default case reads.
     */
    public u0_2(ShowOperationState showOperationState, UnityAds.UnityAdsShowError unityAdsShowError, String message) {
        this.b = 2;
        this.c = showOperationState;
        this.e = unityAdsShowError;
        this.d = message;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.b) {
            case 0:
                ActivityHandler.G((String) this.d, (String) this.e, (ActivityHandler) this.c);
                break;
            case 1:
                O9.c((InitRequest) this.c, (Context) this.d, (InitListener) this.e);
                break;
            default:
                ShowOperationState.c((ShowOperationState) this.c, (UnityAds.UnityAdsShowError) this.e, (String) this.d);
                break;
        }
    }
}
