/*
 * Zero-argument function with no state that returns TriggerBasedInvalidationTracker.e's result
 * unchanged.
 */
package androidx.room;

import lambdas.NoArgFunction;

public final class TriggerCountSupplier implements NoArgFunction {
    @Override // lambdas.NoArgFunction
    public final Object invoke() {
        return TriggerBasedInvalidationTracker.e();
    }
}
