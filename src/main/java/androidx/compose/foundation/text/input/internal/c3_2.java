/*
 * Supplies a value on demand as a Function0, with b choosing one of three reads from the object
 * held in c.
 */
package androidx.compose.foundation.text.input.internal;

public final class c3_2 implements kotlin.jvm.functions.Function0 {
    // Selects which lambda body invoke() runs.
    public final int b;
    public final Object c;

    public c3_2(Object obj, int i) {
        this.b = i;
        this.c = obj;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.b) {
            case 0:
                return TextFieldDecoratorModifierNode.f((TextFieldDecoratorModifierNode) this.c);
            case 1:
                // For b == 1, reads the StateHolderSource's current stateValue and returns that
                // holder's value field, not the holder itself.
                return ((sessions.StateValueHolder) ((sessions.StateHolderSource) this.c).stateValue.getValue()).value;
            default:
                // Any b other than 0 or 1 returns the ViewStateHolder currently held in the
                // ViewModelHolder's viewState.
                return (viewstate.ViewStateHolder) ((viewmodel.ViewModelHolder) this.c).viewState.getValue();
        }
    }
}
