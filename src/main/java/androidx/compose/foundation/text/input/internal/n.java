/*
 * Produces a value on demand as a Function0, with b choosing between a semantics-node call and
 * building a new request holder.
 */
package androidx.compose.foundation.text.input.internal;

import request.DataRequestHolder;

import source.ByteSourceHolder;

public final class n implements kotlin.jvm.functions.Function0 {
    // Selects which lambda body invoke() runs.
    public final int b;
    public final Object c;

    public n(Object obj, int i) {
        this.b = i;
        this.c = obj;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.b) {
            case 0:
                return CoreTextFieldSemanticsModifierNode.a((CoreTextFieldSemanticsModifierNode) this.c);
            default:
                // Any other b wraps the ByteSourceHolder held in c in a new DataRequestHolder, so
                // each invoke returns a fresh instance.
                ByteSourceHolder holder = (ByteSourceHolder) this.c;
                return new DataRequestHolder(holder);
        }
    }
}
