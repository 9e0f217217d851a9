/*
 * Binds a boolean and a TextFieldDecoratorModifierNode so that TextFieldDecoratorModifierNode.x
 * can be called as a Function1 on FillableData.
 */
package androidx.compose.foundation.text.input.internal;

import androidx.compose.ui.autofill.FillableData;

public final class x2_2 implements kotlin.jvm.functions.Function1 {
    public final boolean b;
    public final TextFieldDecoratorModifierNode c;

    public x2_2(TextFieldDecoratorModifierNode textFieldDecoratorModifierNode, boolean z) {
        this.b = z;
        this.c = textFieldDecoratorModifierNode;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        // The flag goes first and the node second, which is the reverse of the constructor's
        // order.
        return TextFieldDecoratorModifierNode.x(this.b, this.c, (FillableData) obj);
    }
}
