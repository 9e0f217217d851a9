/*
 * A no-argument function returning SafeActivityEmbeddingComponentProvider.e0() anew on each
 * invoke.
 */
package androidx.window.embedding;

public final class EmbeddingTimeSupplier implements kotlin.jvm.functions.Function0 {
    @Override
    public final Object invoke() {
        return SafeActivityEmbeddingComponentProvider.e0();
    }
}
