/*
 * Binds a boolean and a TextFieldDecoratorModifierNode so that TextFieldDecoratorModifierNode.l
 * can be called as a Function1 on an AnnotatedString.
 */
package androidx.compose.foundation.text.input.internal;

import androidx.compose.ui.text.AnnotatedString;

public final class g3_2 implements kotlin.jvm.functions.Function1 {
    public final boolean b;
    public final TextFieldDecoratorModifierNode c;

    public g3_2(TextFieldDecoratorModifierNode textFieldDecoratorModifierNode, boolean z) {
        this.b = z;
        this.c = textFieldDecoratorModifierNode;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        // The flag is passed first and the node second, which is the reverse of the constructor's
        // order.
        return TextFieldDecoratorModifierNode.l(this.b, this.c, (AnnotatedString) obj);
    }
}
