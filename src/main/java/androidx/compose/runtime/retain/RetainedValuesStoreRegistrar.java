/*
 * Stateless one-argument function that forwards its argument, with no cast or check, to
 * RetainedValuesStoreRegistry.a and returns that result.
 */
package androidx.compose.runtime.retain;

public final class RetainedValuesStoreRegistrar implements kotlin.jvm.functions.Function1 {
    public RetainedValuesStoreRegistrar() {
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        return androidx.compose.runtime.retain.RetainedValuesStoreRegistry.a(obj);
    }
}
