/*
 * Produces a value lazily as a Function0, with b choosing how the object in c is used.
 */
package androidx.compose.foundation.text.input.internal;

public final class e3_2 implements kotlin.jvm.functions.Function0 {
    // Selects which lambda body invoke() runs.
    public final int b;
    public final Object c;

    public e3_2(Object obj, int i) {
        this.b = i;
        this.c = obj;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.b) {
            case 0:
                return TextFieldDecoratorModifierNode.s((TextFieldDecoratorModifierNode) this.c);
            default:
                // Any b other than 0 passes the StateHolderSource's source field through
                // StateWrapper.wrap and returns what that produces.
                return sessions.StateWrapper.wrap(((sessions.StateHolderSource) this.c).source);
        }
    }
}
