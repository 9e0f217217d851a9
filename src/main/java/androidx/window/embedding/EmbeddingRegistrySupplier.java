/*
 * A no-argument function returning SafeActivityEmbeddingComponentProvider.x() anew on each invoke.
 */
package androidx.window.embedding;

public final class EmbeddingRegistrySupplier implements kotlin.jvm.functions.Function0 {
    @Override
    public final Object invoke() {
        return SafeActivityEmbeddingComponentProvider.x();
    }
}
