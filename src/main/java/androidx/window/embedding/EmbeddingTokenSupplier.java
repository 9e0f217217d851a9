/*
 * A no-argument function returning SafeActivityEmbeddingComponentProvider.W() anew on each invoke.
 */
package androidx.window.embedding;

public final class EmbeddingTokenSupplier implements kotlin.jvm.functions.Function0 {
    @Override
    public final Object invoke() {
        return SafeActivityEmbeddingComponentProvider.W();
    }
}
