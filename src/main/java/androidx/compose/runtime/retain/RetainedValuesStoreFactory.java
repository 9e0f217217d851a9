package androidx.compose.runtime.retain;

/**
 * Holds no state. Every call delegates to ManagedRetainedValuesStoreKt.a().
 */
public final class RetainedValuesStoreFactory implements u40.a_2 {
    public RetainedValuesStoreFactory() {
    }

    @Override // u40.a_2
    public final Object invoke() {
        return androidx.compose.runtime.retain.ManagedRetainedValuesStoreKt.a();
    }
}
