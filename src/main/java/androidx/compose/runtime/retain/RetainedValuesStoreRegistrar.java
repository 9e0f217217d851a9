package androidx.compose.runtime.retain;

/**
 * Holds no state. The argument is passed to the registry without a cast.
 */
public final class RetainedValuesStoreRegistrar implements u40.l {
    public RetainedValuesStoreRegistrar() {
    }

    @Override // u40.l
    public final Object invoke(Object obj) {
        return androidx.compose.runtime.retain.RetainedValuesStoreRegistry.a(obj);
    }
}
