/*
 * Zero-argument function with no state that returns TriggerBasedInvalidationTracker.d's result
 * unchanged.
 */
package androidx.room;

import lambdas.NoArgFunction;

public final class TriggerTableSetSupplier implements NoArgFunction {
    @Override // lambdas.NoArgFunction
    public final Object invoke() {
        return TriggerBasedInvalidationTracker.d();
    }
}
