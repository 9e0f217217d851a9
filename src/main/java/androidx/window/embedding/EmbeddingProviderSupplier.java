/*
 * A no-argument function returning SafeActivityEmbeddingComponentProvider.I() anew on each invoke.
 */
package androidx.window.embedding;

public final class EmbeddingProviderSupplier implements kotlin.jvm.functions.Function0 {
    @Override
    public final Object invoke() {
        return SafeActivityEmbeddingComponentProvider.I();
    }
}
