package androidx.compose.runtime;

/**
 * Holds no state. The first argument must be a Composer and the second an Integer, or a
 * ClassCastException is thrown.
 */
public final class ComposableSingletonInvoker implements u40.p {
    public ComposableSingletonInvoker() {
    }

    @Override // u40.p
    public final Object invoke(Object first, Object second) {
        return androidx.compose.runtime.ComposableSingletons$CompositionKt.a((androidx.compose.runtime.Composer)first, ((java.lang.Integer)second));
    }
}
