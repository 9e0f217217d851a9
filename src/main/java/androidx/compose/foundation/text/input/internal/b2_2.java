/*
 * Wraps ImeEditCommand_androidKt.c as a Function1 over a TextFieldBuffer, with the scope and two
 * ints fixed when it is built.
 */
package androidx.compose.foundation.text.input.internal;

import androidx.compose.foundation.text.input.TextFieldBuffer;

public final class b2_2 implements kotlin.jvm.functions.Function1 {
    public final int b;
    public final int c;
    public final ImeEditCommandScope d;

    public b2_2(ImeEditCommandScope imeEditCommandScope, int i, int i2) {
        this.b = i;
        this.c = i2;
        this.d = imeEditCommandScope;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        // The ints go in field order b then c, followed by the scope, even though the constructor
        // takes the scope first.
        return ImeEditCommand_androidKt.c(this.b, this.c, this.d, (TextFieldBuffer) obj);
    }
}
