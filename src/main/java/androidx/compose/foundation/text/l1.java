/*
 * Returns one of three results chosen by b: BasicText_androidKt.b(), a_2.b applied to the name
 * "AnrInterceptorThread", or a fixed message string.
 */
package androidx.compose.foundation.text;

public final class l1 implements kotlin.jvm.functions.Function0 {
    // Selects which lambda body invoke() runs.
    public final int b;

    public l1(int i) {
        this.b = i;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.b) {
            case 0:
                return BasicText_androidKt.b();
            case 1:
                return androidx.compose.foundation.lazy.grid.a_2.b("AnrInterceptorThread");
            default:
                // The default branch returns a literal string and computes nothing.
                return "mraid.resize is not supported";
        }
    }
}
