/*
 * Zero-argument function over a stored target. Kind 0 casts the target to Recomposer and returns
 * Recomposer.a of it. Any other kind casts it to km_2 and returns km_2.l of it.
 */
package androidx.compose.runtime;

public final class RecomposerFactoryInvoker implements kotlin.jvm.functions.Function0 {
    // selects which wrapped call invoke() makes
    public final int kind;

    public final Object target;
    public RecomposerFactoryInvoker(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        // Only 0 is special-cased; every other kind, negative or large, takes the default branch.
        switch (kind) {
            case 0:
            {
                return androidx.compose.runtime.Recomposer.a(((androidx.compose.runtime.Recomposer)target));
            }
            default:
            {
                return com.inmobi.media.km_2.l(((com.inmobi.media.km_2) target));
            }
        }
    }
}
