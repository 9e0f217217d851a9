/*
 * Runnable that passes its one stored target to a static method by kind: 0 to ActivityHandler.P, 1
 * to Be.e, and any other kind to APSBannerAdapter.c.
 */
package com.adjust.sdk;

import com.ironsource.Be;
import com.ironsource.adapters.aps.banner.APSBannerAdapter;

public final class s_2 implements Runnable {
    // Chooses the call made by run().
    public final int b;
    public final Object c;

    /**
     * The target comes first and the kind second.
     */
    public s_2(Object target, int kind) {
        this.b = kind;
        this.c = target;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int kind = this.b;
        Object target = this.c;
        switch (kind) {
            case 0:
                ActivityHandler.P((ActivityHandler) target);
                break;
            case 1:
                Be.e((Be) target);
                break;
            default:
                APSBannerAdapter.c((APSBannerAdapter) target);
                break;
        }
    }
}
