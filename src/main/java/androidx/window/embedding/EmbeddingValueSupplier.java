package androidx.window.embedding;

public final class EmbeddingValueSupplier implements u40.a_2 {
    @Override
    public final Object invoke() {
        // Nothing is cached here; each invoke calls the provider's j() again.
        return SafeActivityEmbeddingComponentProvider.j();
    }
}
