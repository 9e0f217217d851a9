/*
 * Zero-argument function with two branches chosen by kind: an InvalidationTracker helper, or a
 * value read through the fields of an i_2 target.
 */
package androidx.room;

import lambdas.NoArgFunction;

public final class InvalidationTrackerSupplier implements NoArgFunction {
    public final int switching_field;
    public final Object voice$inlined;

    public InvalidationTrackerSupplier(Object target, int kind) {
        this.switching_field = kind;
        this.voice$inlined = target;
    }

    @Override // lambdas.NoArgFunction
    public final Object invoke() {
        switch (this.switching_field) {
            case 0:
                return InvalidationTracker.c((InvalidationTracker) this.voice$inlined);
            default:
                // Reads the nested field chain anew on each call, so the latest value is returned;
                // a null link along b or i throws NullPointerException.
                return ((com.moloco.sdk.internal.publisher.i_2) this.voice$inlined).b.i.b;
        }
    }
}
