/*
 * A no-argument function returning SafeActivityEmbeddingComponentProvider.g0() anew on each
 * invoke.
 */
package androidx.window.embedding;

public final class EmbeddingInstanceSupplier implements kotlin.jvm.functions.Function0 {
    @Override
    public final Object invoke() {
        return SafeActivityEmbeddingComponentProvider.g0();
    }
}
