/*
 * Mode 0 returns a value from the provider; any other mode returns F5.b(). Neither branch uses
 * captured state.
 */
package androidx.window.embedding;

import com.inmobi.media.F5;

public final class EmbeddingSupplier implements kotlin.jvm.functions.Function0 {

    public final int mode;

    public EmbeddingSupplier(int i) {
        this.mode = i;
    }

    @Override
    public final Object invoke() {
        switch (this.mode) {
            case 0:
                return SafeActivityEmbeddingComponentProvider.y();
            default:
                return F5.b();
        }
    }
}
