/*
 * Captures a RememberManager and a SlotWriter and exposes them as a two-argument function. invoke
 * unboxes the first argument to int and passes it, with the untouched second argument, to
 * ComposerImplKt.b.
 */
package androidx.compose.runtime;

public final class ComposerImplInvoker implements kotlin.jvm.functions.Function2 {

    public final androidx.compose.runtime.RememberManager rememberManager;

    public final SlotWriter slotWriter;
    public ComposerImplInvoker(SlotWriter slotWriter, androidx.compose.runtime.RememberManager rememberManager) {
        this.rememberManager = rememberManager;
        this.slotWriter = slotWriter;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object first, Object second) {
        // Unboxing throws NullPointerException when first is null, and ClassCastException when it
        // is not an Integer.
        int intValue = (java.lang.Integer) first;
        return androidx.compose.runtime.ComposerImplKt.b(this.rememberManager, this.slotWriter, intValue, second);
    }
}
