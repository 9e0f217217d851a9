/*
 * Packs four unrelated no-argument callbacks into one Runnable. The constructor stores a target
 * and a kind, and run() casts the target to the type that kind expects, then makes a single call
 * on it.
 */
package androidx.compose.material.ripple;

import com.applovin.impl.mediation.h_2;
import com.inmobi.media.e2;

public final class DispatchRunnable implements Runnable {
    // selects which wrapped call run() makes
    public final int kind;

    public final Object target;
    public DispatchRunnable(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // Kinds 0, 1 and 2 each pick a specific static call. Any other value, negative or large,
        // reaches the default branch, which calls e(false) on the target. A kind that does not
        // match the target's type throws ClassCastException.
        switch (kind) {
            case 0:
                androidx.compose.material.ripple.RippleHostView.a((androidx.compose.material.ripple.RippleHostView)target);
                return;
            case 1:
                com.applovin.impl.mediation.h_2.k((h_2)target);
                return;
            case 2:
                e2.a((e2)target);
                return;
            default:
                ((io.bidmachine.media3.ui.b_2)target).e(false);
                return;
        }
    }
}
