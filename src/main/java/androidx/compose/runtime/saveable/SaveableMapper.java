/*
 * One-argument function that pairs a stored target with the value passed at call time. Kind 0
 * treats them as a Saver and a MutableState for RememberSaveableKt.a. Any other kind treats them
 * as vb_2 and W for ub_2.a.
 */
package androidx.compose.runtime.saveable;

public final class SaveableMapper implements kotlin.jvm.functions.Function1 {
    // selects which wrapped call invoke() makes
    public final int kind;

    public final Object target;
    public SaveableMapper(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        // A kind that does not match the stored target's type fails with ClassCastException when
        // invoke runs, not at construction.
        switch (kind) {
            case 0:
            {
                return androidx.compose.runtime.saveable.RememberSaveableKt.a(((androidx.compose.runtime.saveable.Saver)target), ((androidx.compose.runtime.MutableState)obj));
            }
            default:
            {
                return com.inmobi.media.ub_2.a(((com.inmobi.media.vb_2) target), ((com.inmobi.media.W) obj));
            }
        }
    }
}
