/*
 * Exposes ImeEditCommand_androidKt.g as a Function1 over a TextFieldBuffer. It holds no fields, so
 * any two instances behave the same.
 */
package androidx.compose.foundation.text.input.internal;

import androidx.compose.foundation.text.input.TextFieldBuffer;

public final class c2_2 implements kotlin.jvm.functions.Function1 {
    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        return ImeEditCommand_androidKt.g((TextFieldBuffer) obj);
    }
}
