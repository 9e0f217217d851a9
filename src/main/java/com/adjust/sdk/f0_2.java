/*
 * Runnable that carries three arguments and a kind code and, when run, forwards them in stored
 * order to one static method: kind 0 to ActivityHandler.S with an event and a
 * purchase-verification listener, and any other kind to Ce$a.c.
 */
package com.adjust.sdk;

import com.ironsource.Ce$a;
import com.ironsource.d9_2;
import com.ironsource.pe_2;
import com.ironsource.te_2;

public final class f0_2 implements Runnable {
    // Chooses the call made by run().
    public final int b;
    public final Object c;
    public final Object d;
    public final Object e;

    /**
     * Unlike the two-argument runnables in this package, this one takes the kind as its last
     * constructor argument.
     */
    public f0_2(Object first, Object second, Object third, int kind) {
        this.b = kind;
        this.c = first;
        this.d = second;
        this.e = third;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int kind = this.b;
        Object second = this.d;
        Object third = this.e;
        Object first = this.c;
        switch (kind) {
            case 0:
                ActivityHandler.S((ActivityHandler) first, (AdjustEvent) second, (OnPurchaseVerificationFinishedListener) third);
                break;
            default:
                Ce$a.c((te_2) first, (pe_2) second, (d9_2) third);
                break;
        }
    }
}
