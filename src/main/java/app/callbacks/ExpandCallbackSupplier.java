/*
 * Function0 that, by kind, returns Fj.n of the target or the result of c_2.a given the prefix
 * "Callback - onExpand: " and a String target.
 */
package app.callbacks;

import com.inmobi.media.Fj;

import kotlin.jvm.functions.Function0;

public final class ExpandCallbackSupplier implements Function0 {
    public final int kind;
    public final Object target;
    public ExpandCallbackSupplier(Object target, int kind) { this.kind = kind; this.target = target; }
    @Override public final Object invoke() {
        // kind selects which wrapped call runs
        switch (kind) {
            case 0: return Fj.n((Fj) target);
            // Any nonzero kind needs a String target, or the cast throws.
            default: return androidx.browser.trusted.c_2.a("Callback - onExpand: ", (String) target);
        }
    }
}
