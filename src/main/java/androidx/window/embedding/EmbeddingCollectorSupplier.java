/*
 * A Function0 with no captured target. Mode 0 returns a value from the provider; any other mode
 * creates a fresh StateHolder, so separate calls never share one.
 */
package androidx.window.embedding;

import state.StateHolder;

public final class EmbeddingCollectorSupplier implements kotlin.jvm.functions.Function0 {

    public final int mode;

    public EmbeddingCollectorSupplier(int i) {
        this.mode = i;
    }

    @Override
    public final Object invoke() {
        switch (this.mode) {
            case 0:
                return SafeActivityEmbeddingComponentProvider.V();
            default:
                return new StateHolder();
        }
    }
}
