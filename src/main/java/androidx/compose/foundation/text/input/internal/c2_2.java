package androidx.compose.foundation.text.input.internal;

import androidx.compose.foundation.text.input.TextFieldBuffer;

public final class c2_2 implements u40.l {
    @Override // u40.l
    public final Object invoke(Object obj) {
        // This holds no state; the argument is cast to TextFieldBuffer and handed on.
        return ImeEditCommand_androidKt.g((TextFieldBuffer) obj);
    }
}
