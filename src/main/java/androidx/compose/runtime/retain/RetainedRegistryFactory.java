package androidx.compose.runtime.retain;

/**
 * Holds no state. Every call delegates to RetainedValuesStoreRegistryKt.a().
 */
public final class RetainedRegistryFactory implements u40.a_2 {
    public RetainedRegistryFactory() {
    }

    @Override // u40.a_2
    public final Object invoke() {
        return androidx.compose.runtime.retain.RetainedValuesStoreRegistryKt.a();
    }
}
