/*
 * Two-argument function whose call is fixed by kind. Kind 0 casts to Composer and Integer and
 * returns ComposableSingletons$RecomposerKt.a. Any other kind casts to SaverScope and
 * TextLinkStyles and returns SaversKt.s.
 */
package androidx.compose.runtime;

public final class RecomposerOrSaverInvoker implements kotlin.jvm.functions.Function2 {
    // selects which wrapped call invoke() makes
    public final int kind;
    public RecomposerOrSaverInvoker(int kind) {
        this.kind = kind;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object first, Object second) {
        // Every kind other than 0 selects the saver branch, so the argument types callers pass
        // must follow the kind chosen at construction.
        switch (kind) {
            case 0:
            {
                return androidx.compose.runtime.ComposableSingletons$RecomposerKt.a((androidx.compose.runtime.Composer)first, ((java.lang.Integer)second));
            }
            default:
            {
                return androidx.compose.ui.text.SaversKt.s((androidx.compose.runtime.saveable.SaverScope)first, ((androidx.compose.ui.text.TextLinkStyles)second));
            }
        }
    }
}
