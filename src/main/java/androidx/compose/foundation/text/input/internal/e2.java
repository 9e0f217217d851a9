package androidx.compose.foundation.text.input.internal;

import androidx.compose.runtime.retain.RetainedEffectKt;

public final class e2 implements kotlin.jvm.functions.Function0 {
    // Selects which lambda body invoke() runs.
    public final int b;
    public final Object c;

    public e2(Object obj, int i) {
        this.b = i;
        this.c = obj;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        // Case 0 needs c to be an InputMethodManagerImpl; any other b needs a kotlin.jvm.functions.Function1.
        switch (this.b) {
            case 0:
                return InputMethodManagerImpl.a((InputMethodManagerImpl) this.c);
            default:
                return RetainedEffectKt.c((kotlin.jvm.functions.Function1) this.c);
        }
    }
}
