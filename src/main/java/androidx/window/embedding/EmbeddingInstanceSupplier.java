package androidx.window.embedding;

public final class EmbeddingInstanceSupplier implements u40.a_2 {
    @Override
    public final Object invoke() {
        // Nothing is cached here; each invoke calls the provider's g0() again.
        return SafeActivityEmbeddingComponentProvider.g0();
    }
}
