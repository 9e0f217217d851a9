/*
 * Computes a boolean from the object in c, picked by b, and returns it boxed so it fits
 * Function0's Object result.
 */
package androidx.compose.foundation.text.input.internal;

import com.inmobi.media.Zc;

public final class o implements kotlin.jvm.functions.Function0 {
    // Selects which lambda body invoke() runs.
    public final int b;
    public final Object c;

    public o(Object obj, int i) {
        this.b = i;
        this.c = obj;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        // Each branch only assigns z, and the single Boolean.valueOf below boxes whichever value
        // was chosen.
        boolean z;
        switch (this.b) {
            case 0:
                z = CoreTextFieldSemanticsModifierNode.h((CoreTextFieldSemanticsModifierNode) this.c);
                break;
            default:
                // Any b other than 0 requires c to be a Zc.
                z = com.inmobi.media.g3_2.a((Zc) this.c);
                break;
        }
        return Boolean.valueOf(z);
    }
}
