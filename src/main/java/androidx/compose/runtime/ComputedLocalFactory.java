package androidx.compose.runtime;

/**
 * Holds no state. Every call delegates to ComputedProvidableCompositionLocal.a().
 */
public final class ComputedLocalFactory implements u40.a_2 {
    public ComputedLocalFactory() {
    }

    @Override // u40.a_2
    public final Object invoke() {
        return androidx.compose.runtime.ComputedProvidableCompositionLocal.a();
    }
}
