/*
 * Mode 0 passes the provider to a static method. Any other mode treats the target as a c_2 state.
 * It combines two of that state's flows with a new b_2 combiner, then passes the result to k.v
 * along with the state's c field.
 */
package androidx.window.embedding;

import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.templates.ad.b_2;
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.templates.ad.c_2;

import i50.b2_2;
import i50.k;
import i50.w1;

public final class EmbeddingResultSupplier implements kotlin.jvm.functions.Function0 {

    public final int mode;
    public final Object target;

    public EmbeddingResultSupplier(Object obj, int i) {
        this.mode = i;
        this.target = obj;
    }

    @Override
    public final Object invoke() {
        switch (this.mode) {
            case 0:
                return SafeActivityEmbeddingComponentProvider.w((SafeActivityEmbeddingComponentProvider) this.target);
            default:
                c_2 state = (c_2) this.target;
                // Both sources are read from the state on every invoke, so each call builds its
                // own combination.
                b2_2 firstFlow = state.h;
                i50.n1_2 secondFlow = state.e.h;
                b_2 combiner = new b_2(3, null);
                // The combined value, state.c and w1.a_2.a are passed on, with Boolean.FALSE as
                // the final argument.
                return k.v(new i50.h1_2(firstFlow, secondFlow, combiner), state.c, w1.a_2.a,
                        Boolean.FALSE);
        }
    }
}
