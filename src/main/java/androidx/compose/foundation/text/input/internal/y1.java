/*
 * Wraps ImeEditCommand_androidKt.d as a Function1 over a TextFieldBuffer, with the scope and two
 * ints fixed when it is built.
 */
package androidx.compose.foundation.text.input.internal;

import androidx.compose.foundation.text.input.TextFieldBuffer;

public final class y1 implements kotlin.jvm.functions.Function1 {
    public final ImeEditCommandScope b;
    public final int c;
    public final int d;

    public y1(ImeEditCommandScope imeEditCommandScope, int i, int i2) {
        this.b = imeEditCommandScope;
        this.c = i;
        this.d = i2;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        // The two ints are passed ahead of the scope, while the constructor and fields hold the
        // scope first.
        return ImeEditCommand_androidKt.d(this.c, this.d, this.b, (TextFieldBuffer) obj);
    }
}
