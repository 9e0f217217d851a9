package androidx.compose.foundation.text.input.internal;

public final class q implements u40.a_2 {
    // Selects which lambda body invoke() runs.
    public final int b;
    public final Object c;

    public q(Object obj, int i) {
        this.b = i;
        this.c = obj;
    }

    @Override // u40.a_2
    public final Object invoke() {
        switch (this.b) {
            case 0:
                return CoreTextFieldSemanticsModifierNode.i((CoreTextFieldSemanticsModifierNode) this.c);
            // The default runs the handler only for its side effect, then returns the constant
            // f40.i0_2.a.
            default:
                ((coordinator.SessionCoordinator) this.c).handler.run();
                return f40.i0_2.a;
        }
    }
}
