/*
 * A no-argument function returning SafeActivityEmbeddingComponentProvider.X() anew on each invoke.
 */
package androidx.window.embedding;

public final class EmbeddingCountSupplier implements kotlin.jvm.functions.Function0 {
    @Override
    public final Object invoke() {
        return SafeActivityEmbeddingComponentProvider.X();
    }
}
