/*
 * Stateless two-argument function: it casts its arguments to Composer and Integer and returns
 * ComposableSingletons$CompositionKt.a applied to them. Other argument types throw
 * ClassCastException.
 */
package androidx.compose.runtime;

public final class ComposableSingletonInvoker implements kotlin.jvm.functions.Function2 {
    public ComposableSingletonInvoker() {
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object first, Object second) {
        return androidx.compose.runtime.ComposableSingletons$CompositionKt.a((androidx.compose.runtime.Composer)first, ((java.lang.Integer)second));
    }
}
