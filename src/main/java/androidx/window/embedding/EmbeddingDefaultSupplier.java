/*
 * A Function0 that returns a provider value for mode 0. Any other mode returns the instance held
 * by SharedRegistry.holder, and the cast throws if the holder contains another type.
 */
package androidx.window.embedding;

import registry.SharedRegistry;

public final class EmbeddingDefaultSupplier implements kotlin.jvm.functions.Function0 {

    public final int mode;

    public EmbeddingDefaultSupplier(int i) {
        this.mode = i;
    }

    @Override
    public final Object invoke() {
        switch (this.mode) {
            case 0:
                return SafeActivityEmbeddingComponentProvider.g();
            default:
                return (SharedRegistry) SharedRegistry.holder.getInstance();
        }
    }
}
