/*
 * Function0 that, by kind, returns Fj.q of the target or a log string for an orientation callback.
 */
package app.callbacks;

import com.inmobi.media.Fj;

import kotlin.jvm.functions.Function0;

import orientation.OrientationProperties;

public final class OrientationCallbackSupplier implements Function0 {
    public final int kind;
    public final Object target;
    public OrientationCallbackSupplier(Object target, int kind) { this.kind = kind; this.target = target; }
    @Override public final Object invoke() {
        // kind selects which wrapped call runs
        switch (kind) {
            case 0: return Fj.q((Fj) target);
            // Concatenation calls toString on the OrientationProperties, or appends "null" when
            // the target is null.
            default: return "Callback - onOrientation: " + (OrientationProperties) target;
        }
    }
}
