/*
 * Wraps one of two single-argument calls as a Function1, with b deciding how c and the argument
 * are cast.
 */
package androidx.compose.foundation.text.input.internal;

import androidx.compose.ui.text.AnnotatedString;

import com.inmobi.media.W;

public final class s_2 implements kotlin.jvm.functions.Function1 {
    // Selects which lambda body invoke() runs.
    public final int b;
    public final Object c;

    public s_2(Object obj, int i) {
        this.b = i;
        this.c = obj;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        switch (this.b) {
            case 0:
                // For b == 0, c is a CoreTextFieldSemanticsModifierNode and the argument an
                // AnnotatedString.
                return CoreTextFieldSemanticsModifierNode.d((CoreTextFieldSemanticsModifierNode) this.c, (AnnotatedString) obj);
            default:
                // Any other b needs c to be an m1_2 and the argument a W.
                return com.inmobi.media.i1.a((com.inmobi.media.m1_2) this.c, (W) obj);
        }
    }
}
