/*
 * Zero-argument function with no state that returns TriggerBasedInvalidationTracker.f's result
 * unchanged.
 */
package androidx.room;

import lambdas.NoArgFunction;

public final class TriggerStateSupplier implements NoArgFunction {
    @Override // lambdas.NoArgFunction
    public final Object invoke() {
        return TriggerBasedInvalidationTracker.f();
    }
}
