/*
 * Stateless zero-argument function whose invoke() returns the result of RippleThemeKt.a() on every
 * call.
 */
package androidx.compose.material.ripple;

public final class RippleThemeProvider implements kotlin.jvm.functions.Function0 {
    public RippleThemeProvider() {
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        return androidx.compose.material.ripple.RippleThemeKt.a();
    }
}
