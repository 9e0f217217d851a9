/*
 * Adapts one of two three-argument calls to Function3, with b choosing the call and c holding its
 * bound object.
 */
package androidx.compose.foundation.text.input.internal;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.MovableContent;
import androidx.compose.runtime.MovableContentKt;

public final class u implements kotlin.jvm.functions.Function3 {
    // Selects which lambda body invoke() runs.
    public final int b;
    public final Object c;

    public u(Object obj, int i) {
        this.b = i;
        this.c = obj;
    }

    @Override // kotlin.jvm.functions.Function3
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        switch (this.b) {
            case 0:
                // For b == 0, the arguments are cast to Integer, Integer and Boolean and passed
                // with the CoreTextFieldSemanticsModifierNode.
                return CoreTextFieldSemanticsModifierNode.c((CoreTextFieldSemanticsModifierNode) this.c, (Integer) obj, (Integer) obj2, (Boolean) obj3);
            default:
                // Any other b passes the first argument uncast, together with the MovableContent
                // in c, a Composer and an Integer.
                return MovableContentKt.g((MovableContent) this.c, obj, (Composer) obj2, (Integer) obj3);
        }
    }
}
