/*
 * A Function0 that passes its target to a static method chosen by mode. Mode 0 treats the target
 * as the embedding component provider, and any other mode treats it as B0.
 */
package androidx.window.embedding;

import com.inmobi.media.B0;

public final class EmbeddingBundleSupplier implements kotlin.jvm.functions.Function0 {

    public final int mode;
    public final Object target;

    public EmbeddingBundleSupplier(Object obj, int i) {
        this.mode = i;
        this.target = obj;
    }

    @Override
    public final Object invoke() {
        switch (this.mode) {
            case 0:
                return SafeActivityEmbeddingComponentProvider.n((SafeActivityEmbeddingComponentProvider) this.target);
            // Any mode other than 0 reaches here, so the target must be a B0.
            default:
                return B0.b((B0) this.target);
        }
    }
}
