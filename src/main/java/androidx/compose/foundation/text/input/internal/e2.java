package androidx.compose.foundation.text.input.internal;

import androidx.compose.runtime.retain.RetainedEffectKt;

public final class e2 implements u40.a_2 {
    // Selects which lambda body invoke() runs.
    public final int b;
    public final Object c;

    public e2(Object obj, int i) {
        this.b = i;
        this.c = obj;
    }

    @Override // u40.a_2
    public final Object invoke() {
        // Case 0 needs c to be an InputMethodManagerImpl; any other b needs a u40.l.
        switch (this.b) {
            case 0:
                return InputMethodManagerImpl.a((InputMethodManagerImpl) this.c);
            default:
                return RetainedEffectKt.c((u40.l) this.c);
        }
    }
}
