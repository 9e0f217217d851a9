/*
 * Two-argument function whose call is fixed at construction by kind. Kind 0 reads the arguments as
 * a Composer and an Integer for ComposableSingletons$CompositionKt.b. Any other kind reads them as
 * a SaverScope and a SpanStyle for SaversKt.j.
 */
package androidx.compose.runtime;

public final class ComposableOrSaverInvoker implements kotlin.jvm.functions.Function2 {
    // selects which wrapped call invoke() makes
    public final int kind;
    public ComposableOrSaverInvoker(int kind) {
        this.kind = kind;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object first, Object second) {
        // Casts happen only inside the chosen branch, so argument types that do not suit the kind
        // fail with ClassCastException when invoke runs.
        switch (kind) {
            case 0:
            {
                return androidx.compose.runtime.ComposableSingletons$CompositionKt.b((androidx.compose.runtime.Composer)first, ((java.lang.Integer)second));
            }
            default:
            {
                return androidx.compose.ui.text.SaversKt.j((androidx.compose.runtime.saveable.SaverScope)first, ((androidx.compose.ui.text.SpanStyle)second));
            }
        }
    }
}
