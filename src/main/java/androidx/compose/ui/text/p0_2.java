/*
 * Casts the scope and boxed TextUnit arguments, then returns a static helper's result. A
 * mismatched type throws ClassCastException.
 */
package androidx.compose.ui.text;

import androidx.compose.runtime.saveable.SaverScope;
import androidx.compose.ui.unit.TextUnit;

public final class p0_2 implements kotlin.jvm.functions.Function2 {
    @Override
    public final Object invoke(Object scope, Object value) {
        return SaversKt.N((SaverScope) scope, (TextUnit) value);
    }
}
