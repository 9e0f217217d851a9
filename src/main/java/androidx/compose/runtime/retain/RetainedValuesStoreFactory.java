/*
 * Stateless zero-argument function that, on every invoke(), delegates to
 * ManagedRetainedValuesStoreKt.a() and passes its result straight back.
 */
package androidx.compose.runtime.retain;

public final class RetainedValuesStoreFactory implements kotlin.jvm.functions.Function0 {
    public RetainedValuesStoreFactory() {
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        return androidx.compose.runtime.retain.ManagedRetainedValuesStoreKt.a();
    }
}
