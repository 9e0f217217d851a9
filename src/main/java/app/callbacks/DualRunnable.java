/*
 * Runnable holding a kind, a target and an extra; run passes the pair either to a2.a with a
 * RelativeLayout or to n9_2.a with an ne_2.
 */
package app.callbacks;

import android.widget.RelativeLayout;

import com.inmobi.media.a2;
import com.ogury.ad.internal.n9_2;
import com.ogury.ad.internal.ne_2;

public final class DualRunnable implements Runnable {
    public final int kind;
    public final Object target;
    public final Object extra;
    public DualRunnable(int kind, Object target, Object extra) {
        this.kind = kind; this.target = target; this.extra = extra;
    }
    @Override public final void run() {
        // kind selects which wrapped call runs
        switch (kind) {
            case 0: a2.a((a2) target, (RelativeLayout) extra); break;
            // Every kind other than 0 lands here, so target must be an n9_2 and extra an ne_2 or
            // the casts throw.
            default: n9_2.a((n9_2) target, (ne_2) extra);
        }
    }
}
