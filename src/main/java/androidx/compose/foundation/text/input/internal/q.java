package androidx.compose.foundation.text.input.internal;

public final class q implements kotlin.jvm.functions.Function0 {
    // Selects which lambda body invoke() runs.
    public final int b;
    public final Object c;

    public q(Object obj, int i) {
        this.b = i;
        this.c = obj;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.b) {
            case 0:
                return CoreTextFieldSemanticsModifierNode.i((CoreTextFieldSemanticsModifierNode) this.c);
            // The default runs the handler only for its side effect, then returns the constant
            // kotlin.Unit.INSTANCE.
            default:
                ((coordinator.SessionCoordinator) this.c).handler.run();
                return kotlin.Unit.INSTANCE;
        }
    }
}
