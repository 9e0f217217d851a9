package androidx.window.embedding;

import com.google.android.play.agesignals.testing.FakeAgeSignalsManager;
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.staticrenderer.StaticAdActivity;

public final class AgeSignalsSupplier implements u40.a_2 {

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
                // The static field is read once, so the null check and the call use the same
                // reference.
                u40.a_2<f40.i0_2> callback = StaticAdActivity.l;
                if (callback != null) {
                    callback.invoke();
                }
                // The same unit value is returned whether or not a callback was set.
                return f40.i0_2.a;
            default:
                // A new manager is built on every call.
                return new FakeAgeSignalsManager();
        }
    }
}
