/*
 * Stateless zero-argument function whose invoke() returns SaveableStateRegistryKt.a() on each call
 * and keeps no result between calls.
 */
package androidx.compose.runtime.saveable;

public final class SaveableStateRegistryFactory implements kotlin.jvm.functions.Function0 {
    public SaveableStateRegistryFactory() {
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        return androidx.compose.runtime.saveable.SaveableStateRegistryKt.a();
    }
}
