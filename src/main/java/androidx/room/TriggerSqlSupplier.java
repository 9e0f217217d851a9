/*
 * Zero-argument function with no state that returns TriggerBasedInvalidationTracker.a's result
 * unchanged.
 */
package androidx.room;

import lambdas.NoArgFunction;

public final class TriggerSqlSupplier implements NoArgFunction {
    @Override // lambdas.NoArgFunction
    public final Object invoke() {
        return TriggerBasedInvalidationTracker.a();
    }
}
