package androidx.compose.foundation.text.input.internal;

import androidx.compose.runtime.retain.RetainedEffectKt;
import androidx.sqlite.db.framework.FrameworkSQLiteOpenHelper;

public final class f2_2 implements kotlin.jvm.functions.Function0 {
    // Selects which lambda body invoke() runs.
    public final int b;
    public final Object c;

    public f2_2(Object obj, int i) {
        this.b = i;
        this.c = obj;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        // c's runtime type must follow b: LegacyTextInputMethodRequest for 0, kotlin.jvm.functions.Function1 for 1, and
        // FrameworkSQLiteOpenHelper for any other value.
        switch (this.b) {
            case 0:
                return LegacyTextInputMethodRequest.a((LegacyTextInputMethodRequest) this.c);
            case 1:
                return RetainedEffectKt.a((kotlin.jvm.functions.Function1) this.c);
            default:
                return FrameworkSQLiteOpenHelper.a((FrameworkSQLiteOpenHelper) this.c);
        }
    }
}
