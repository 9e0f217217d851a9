/*
 * A Function0 whose result depends on mode. Mode 0 returns a value from the embedding component
 * provider. Mode 1 runs StaticAdActivity.l if it is set. Other modes build a new
 * FakeAgeSignalsManager on each call.
 */
package androidx.window.embedding;

import com.google.android.play.agesignals.testing.FakeAgeSignalsManager;
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.staticrenderer.StaticAdActivity;

public final class AgeSignalsSupplier implements kotlin.jvm.functions.Function0 {

    public final int mode;

    public AgeSignalsSupplier(int i) {
        this.mode = i;
    }

    @Override
    public final Object invoke() {
        switch (this.mode) {
            case 0:
                return SafeActivityEmbeddingComponentProvider.i();
            case 1:
                kotlin.jvm.functions.Function0<kotlin.Unit> callback = StaticAdActivity.l;
                // A null callback is skipped, and Unit is returned either way.
                if (callback != null) {
                    callback.invoke();
                }
                return kotlin.Unit.INSTANCE;
            default:
                return new FakeAgeSignalsManager();
        }
    }
}
