package androidx.compose.runtime.saveable;

/**
 * Holds no state. Every call delegates to SaveableStateRegistryKt.a().
 */
public final class SaveableStateRegistryFactory implements u40.a_2 {
    public SaveableStateRegistryFactory() {
    }

    @Override // u40.a_2
    public final Object invoke() {
        return androidx.compose.runtime.saveable.SaveableStateRegistryKt.a();
    }
}
