package androidx.window.embedding;

public final class EmbeddingPoolSupplier implements u40.a_2 {
    @Override
    public final Object invoke() {
        // Nothing is cached here; each invoke calls the provider's f() again.
        return SafeActivityEmbeddingComponentProvider.f();
    }
}
