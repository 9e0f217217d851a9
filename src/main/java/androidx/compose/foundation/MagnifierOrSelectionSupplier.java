/*
 * Type zero asks a magnifier-node helper about the held MagnifierNode. Any other value asks a
 * text-field selection helper about the held TextFieldSelectionState.
 */
package androidx.compose.foundation;

import androidx.compose.foundation.text.input.internal.selection.TextFieldSelectionState;

import kotlin.jvm.functions.Function0;

public final class MagnifierOrSelectionSupplier implements Function0 {
    public final int type;
    public final Object target;

    public MagnifierOrSelectionSupplier(Object target, int type) {
        this.type = type;
        this.target = target;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        int i = this.type;
        if (i == 0) {
            return MagnifierNode.a((MagnifierNode) this.target);
        }
        // The cast throws ClassCastException when a non-zero type is paired with a MagnifierNode
        // target.
        return TextFieldSelectionState.g((TextFieldSelectionState) this.target);
    }
}
