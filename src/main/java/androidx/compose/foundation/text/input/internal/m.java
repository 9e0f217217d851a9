/*
 * Produces a value lazily as a Function0. For b == 0 the value comes from a
 * CoreTextFieldSemanticsModifierNode, and otherwise from a g_2 instance.
 */
package androidx.compose.foundation.text.input.internal;

import com.moloco.sdk.internal.ilrd.provider.g_2;

public final class m implements kotlin.jvm.functions.Function0 {
    // Selects which lambda body invoke() runs.
    public final int b;
    public final Object c;

    public m(Object obj, int i) {
        this.b = i;
        this.c = obj;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.b) {
            case 0:
                return CoreTextFieldSemanticsModifierNode.g((CoreTextFieldSemanticsModifierNode) this.c);
            default:
                // Any other b reads field g from the g_2 held in c and passes it to
                // ProviderAccessor.provide.
                return providers.ProviderAccessor.provide(((g_2) this.c).g);
        }
    }
}
