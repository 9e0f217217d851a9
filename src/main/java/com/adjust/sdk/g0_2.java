/*
 * Runnable that forwards two stored objects to a static method picked by kind: 0 is
 * ActivityHandler.N with a handler and an event, 1 is Ce$a.b, and any other kind is
 * NGSDKHttpClient.c with a listener and an NGSDKHttpClient.a_2.
 */
package com.adjust.sdk;

import com.ironsource.Ce$a;
import com.ironsource.ne_2;
import com.ironsource.te_2;
import com.smaato.sdk.ng.network.NGSDKHttpClient;

public final class g0_2 implements Runnable {
    // Chooses the call made by run().
    public final int b;
    public final Object c;
    public final Object d;

    public g0_2(int kind, Object first, Object second) {
        this.b = kind;
        this.c = first;
        this.d = second;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.b) {
            case 0:
                ActivityHandler.N((ActivityHandler) this.c, (AdjustEvent) this.d);
                break;
            case 1:
                Ce$a.b((ne_2) this.c, (te_2) this.d);
                break;
            default:
                NGSDKHttpClient.c((NGSDKHttpClient.Listener) this.c, (NGSDKHttpClient.a_2) this.d);
                break;
        }
    }
}
