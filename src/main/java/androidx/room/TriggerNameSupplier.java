/*
 * Zero-argument function with no state that returns TriggerBasedInvalidationTracker.b's result
 * unchanged.
 */
package androidx.room;

import lambdas.NoArgFunction;

public final class TriggerNameSupplier implements NoArgFunction {
    @Override // lambdas.NoArgFunction
    public final Object invoke() {
        return TriggerBasedInvalidationTracker.b();
    }
}
