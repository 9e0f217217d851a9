package androidx.compose.ui.text;

public final class p implements kotlin.jvm.functions.Function1 {
    // Selects which of the merged functions this instance runs.
    public final int b;

    public p(int mode) {
        this.b = mode;
    }

    @Override
    public final Object invoke(Object value) {
        // Any mode other than 0 returns the value unchanged, null included.
        switch (this.b) {
            case 0:
                return SaversKt.G(value);
            default:
                return value;
        }
    }
}
