/*
 * Wraps ImeEditCommand_androidKt.b as a Function1 over a TextFieldBuffer, with a String, a List
 * and an int fixed when it is built.
 */
package androidx.compose.foundation.text.input.internal;

import androidx.compose.foundation.text.input.TextFieldBuffer;

import java.util.List;

public final class z1_2 implements kotlin.jvm.functions.Function1 {
    public final String b;
    public final List c;
    public final int d;

    public z1_2(int i, String str, List list) {
        this.b = str;
        this.c = list;
        this.d = i;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        // The int is passed last here, although the constructor takes it first.
        return ImeEditCommand_androidKt.b(this.b, this.c, this.d, (TextFieldBuffer) obj);
    }
}
