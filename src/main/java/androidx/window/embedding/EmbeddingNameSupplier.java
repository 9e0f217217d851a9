/*
 * A no-argument function returning SafeActivityEmbeddingComponentProvider.J() anew on each invoke.
 */
package androidx.window.embedding;

public final class EmbeddingNameSupplier implements kotlin.jvm.functions.Function0 {
    @Override
    public final Object invoke() {
        return SafeActivityEmbeddingComponentProvider.J();
    }
}
