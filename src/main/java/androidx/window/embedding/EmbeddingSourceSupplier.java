/*
 * A Function0 that passes its target to a static method chosen by mode. Mode 0 treats the target
 * as the provider, and any other mode treats it as Fj.
 */
package androidx.window.embedding;

import com.inmobi.media.Fj;

public final class EmbeddingSourceSupplier implements kotlin.jvm.functions.Function0 {

    public final int mode;
    public final Object target;

    public EmbeddingSourceSupplier(Object obj, int i) {
        this.mode = i;
        this.target = obj;
    }

    @Override
    public final Object invoke() {
        switch (this.mode) {
            case 0:
                return SafeActivityEmbeddingComponentProvider.T((SafeActivityEmbeddingComponentProvider) this.target);
            default:
                return Fj.k((Fj) this.target);
        }
    }
}
