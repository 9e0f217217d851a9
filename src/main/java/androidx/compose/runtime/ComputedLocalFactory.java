/*
 * Stateless zero-argument function: every invoke() returns the result of
 * ComputedProvidableCompositionLocal.a(), and nothing is kept between calls.
 */
package androidx.compose.runtime;

public final class ComputedLocalFactory implements kotlin.jvm.functions.Function0 {
    public ComputedLocalFactory() {
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        return androidx.compose.runtime.ComputedProvidableCompositionLocal.a();
    }
}
