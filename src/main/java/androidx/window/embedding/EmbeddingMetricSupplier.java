/*
 * Mode 0 returns a value from the provider; any other mode returns G9.b(). Neither branch uses
 * captured state.
 */
package androidx.window.embedding;

import com.inmobi.media.G9;

public final class EmbeddingMetricSupplier implements kotlin.jvm.functions.Function0 {

    public final int mode;

    public EmbeddingMetricSupplier(int i) {
        this.mode = i;
    }

    @Override
    public final Object invoke() {
        switch (this.mode) {
            case 0:
                return SafeActivityEmbeddingComponentProvider.v();
            default:
                return G9.b();
        }
    }
}
