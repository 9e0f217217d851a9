/*
 * Computes a value on demand as a Function0. The object in c is a TextFieldDecoratorModifierNode
 * when b is 0, and a SnapshotStateObserver for any other b.
 */
package androidx.compose.foundation.text.input.internal;

import androidx.compose.runtime.snapshots.SnapshotStateObserver;

public final class l3_2 implements kotlin.jvm.functions.Function0 {
    // Selects which lambda body invoke() runs.
    public final int b;
    public final Object c;

    public l3_2(Object obj, int i) {
        this.b = i;
        this.c = obj;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.b) {
            case 0:
                return TextFieldDecoratorModifierNode.k((TextFieldDecoratorModifierNode) this.c);
            default:
                // Every b other than 0 hands the SnapshotStateObserver held in c to
                // SnapshotStateObserver.a and returns its result.
                return SnapshotStateObserver.a((SnapshotStateObserver) this.c);
        }
    }
}
