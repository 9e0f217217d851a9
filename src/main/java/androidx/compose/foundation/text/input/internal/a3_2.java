/*
 * Adapts one of two single-argument calls to Function1, with b picking the call and c holding the
 * object it is bound to. For b == 0, c must be a TextFieldDecoratorModifierNode and the argument a
 * DragAndDropEvent. For any other b, c must be a String and the argument a
 * SemanticsPropertyReceiver.
 */
package androidx.compose.foundation.text.input.internal;

import androidx.compose.material.IconKt;
import androidx.compose.ui.draganddrop.DragAndDropEvent;
import androidx.compose.ui.semantics.SemanticsPropertyReceiver;

public final class a3_2 implements kotlin.jvm.functions.Function1 {
    // Selects which lambda body invoke() runs.
    public final int b;
    public final Object c;

    public a3_2(Object obj, int i) {
        this.b = i;
        this.c = obj;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        // If c or the argument has the wrong type for the chosen branch, the cast throws
        // ClassCastException before the target method runs.
        switch (this.b) {
            case 0:
                return TextFieldDecoratorModifierNode.n((TextFieldDecoratorModifierNode) this.c, (DragAndDropEvent) obj);
            default:
                return IconKt.a((String) this.c, (SemanticsPropertyReceiver) obj);
        }
    }
}
