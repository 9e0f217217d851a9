/*
 * A Function0 that yields a boolean, autoboxed to Boolean on return. Mode 0 asks the provider; any
 * other mode asks F5.
 */
package androidx.window.embedding;

import com.inmobi.media.F5;

public final class EmbeddingFlagSupplier implements kotlin.jvm.functions.Function0 {

    public final int mode;

    public EmbeddingFlagSupplier(int i) {
        this.mode = i;
    }

    @Override
    public final Object invoke() {
        boolean enabled;
        switch (this.mode) {
            case 0:
                enabled = SafeActivityEmbeddingComponentProvider.b0();
                break;
            default:
                enabled = F5.d();
                break;
        }
        return enabled;
    }
}
