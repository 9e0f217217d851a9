/*
 * Zero-argument function over one stored target whose action depends on kind. Kind 0 returns
 * ComposerImpl.a of the target. Any other kind makes the target View visible and returns Unit.
 */
package androidx.compose.runtime;

public final class ComposerViewInvoker implements kotlin.jvm.functions.Function0 {
    // selects which wrapped call invoke() makes
    public final int kind;

    public final Object target;
    public ComposerViewInvoker(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (kind) {
            case 0:
            {
                return androidx.compose.runtime.ComposerImpl.a(((androidx.compose.runtime.ComposerImpl)target));
            }
            default:
            {
                ((android.view.View)target).setVisibility(0);
                return kotlin.Unit.INSTANCE;
            }
        }
    }
}
