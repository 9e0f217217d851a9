/*
 * Runnable with no target: kind 0 calls ai_2.c and any other kind calls v6_2.a, both static with
 * no arguments.
 */
package app.callbacks;

import com.inmobi.media.ai_2;
import com.ogury.ad.internal.v6_2;

public final class SwitchRunnable implements Runnable {
    public final int kind;
    public SwitchRunnable(int kind) { this.kind = kind; }
    @Override public final void run() {
        // kind selects which wrapped call runs
        switch (kind) {
            case 0: ai_2.c(); break;
            default: v6_2.a();
        }
    }
}
