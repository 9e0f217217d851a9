/*
 * Holds two one-argument functions chosen by the mode field. Mode 0 passes the value to a static
 * helper. Any other mode casts it to String for a static method of another class.
 */
package androidx.compose.ui.text;

import com.inmobi.media.ch_2;

public final class j0_2 implements kotlin.jvm.functions.Function1 {
    // Selects which of the merged functions this instance runs.
    public final int b;

    public j0_2(int mode) {
        this.b = mode;
    }

    @Override
    public final Object invoke(Object value) {
        // A value that is not a String throws ClassCastException in the default branch.
        switch (this.b) {
            case 0:
                return SaversKt.I(value);
            default:
                return ch_2.b((String) value);
        }
    }
}
