/*
 * Holds two one-argument functions chosen by the mode field. Mode 0 passes the value to a static
 * helper. Any other mode casts it to Boolean and applies it as a fragment flag.
 */
package androidx.compose.ui.text;

import com.lorrafen.ads.fragmentation.MolocoFragment;

public final class b1_2 implements kotlin.jvm.functions.Function1 {
    // Selects which of the merged functions this instance runs.
    public final int b;

    public b1_2(int mode) {
        this.b = mode;
    }

    @Override
    public final Object invoke(Object value) {
        // Every mode except 0 falls to the default branch.
        switch (this.b) {
            case 0:
                return SaversKt.i0(value);
            default:
                return MolocoFragment.applyFlag((Boolean) value);
        }
    }
}
