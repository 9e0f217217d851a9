/*
 * Mode 0 returns a provider value; any other mode returns the fixed text "Callback - onLoaded".
 */
package androidx.window.embedding;

public final class EmbeddingLoadedSupplier implements kotlin.jvm.functions.Function0 {

    public final int mode;

    public EmbeddingLoadedSupplier(int i) {
        this.mode = i;
    }

    @Override
    public final Object invoke() {
        switch (this.mode) {
            case 0:
                return SafeActivityEmbeddingComponentProvider.B();
            default:
                return "Callback - onLoaded";
        }
    }
}
