/*
 * Wraps one of two callbacks as a Function1, with b deciding how c and the incoming argument are
 * cast.
 */
package androidx.compose.foundation.text.input.internal;

import androidx.compose.material.ExposedDropdownMenu_androidKt;
import androidx.compose.runtime.MutableIntState;
import androidx.compose.ui.layout.LayoutCoordinates;

public final class j2_2 implements kotlin.jvm.functions.Function1 {
    // Selects which lambda body invoke() runs.
    public final int b;
    public final Object c;

    public j2_2(Object obj, int i) {
        this.b = i;
        this.c = obj;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        switch (this.b) {
            case 0:
                // For b == 0, c must be a TextFieldCoreModifierNode and the argument must be
                // LayoutCoordinates.
                return TextFieldCoreModifierNode.a((TextFieldCoreModifierNode) this.c, (LayoutCoordinates) obj);
            default:
                // Any other b treats c as a MutableIntState and the argument as an Integer, then
                // hands both to ExposedDropdownMenu_androidKt.f.
                return ExposedDropdownMenu_androidKt.f((MutableIntState) this.c, (Integer) obj);
        }
    }
}
