package androidx.compose.foundation.text.input.internal;

import androidx.compose.runtime.retain.RetainedEffectKt;
import androidx.sqlite.db.framework.FrameworkSQLiteOpenHelper;

public final class f2_2 implements u40.a_2 {
    // Selects which lambda body invoke() runs.
    public final int b;
    public final Object c;

    public f2_2(Object obj, int i) {
        this.b = i;
        this.c = obj;
    }

    @Override // u40.a_2
    public final Object invoke() {
        // c's runtime type must follow b: LegacyTextInputMethodRequest for 0, u40.l for 1, and
        // FrameworkSQLiteOpenHelper for any other value.
        switch (this.b) {
            case 0:
                return LegacyTextInputMethodRequest.a((LegacyTextInputMethodRequest) this.c);
            case 1:
                return RetainedEffectKt.a((u40.l) this.c);
            default:
                return FrameworkSQLiteOpenHelper.a((FrameworkSQLiteOpenHelper) this.c);
        }
    }
}
