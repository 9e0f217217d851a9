/*
 * Function0 with three cases by kind: 0 returns Fj.o of the target, 1 returns a new iterator over
 * an Iterable target, and any other kind returns c_2.a of "Callback - onOpen: " and a String
 * target.
 */
package app.callbacks;

import com.inmobi.media.Fj;

import kotlin.jvm.functions.Function0;

public final class OpenCallbackSupplier implements Function0 {
    public final int kind;
    public final Object target;
    public OpenCallbackSupplier(Object target, int kind) { this.kind = kind; this.target = target; }
    @Override public final Object invoke() {
        // kind selects which wrapped call runs
        switch (kind) {
            case 0: return Fj.o((Fj) target);
            case 1: return ((Iterable) target).iterator();
            default: return androidx.browser.trusted.c_2.a("Callback - onOpen: ", (String) target);
        }
    }
}
