/*
 * Stateless zero-argument function; each invoke() makes a new call to
 * RetainedValuesStoreRegistryKt.a() and keeps nothing between calls.
 */
package androidx.compose.runtime.retain;

public final class RetainedRegistryFactory implements kotlin.jvm.functions.Function0 {
    public RetainedRegistryFactory() {
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        return androidx.compose.runtime.retain.RetainedValuesStoreRegistryKt.a();
    }
}
