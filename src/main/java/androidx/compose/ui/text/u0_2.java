/*
 * Casts the scope and boxed Offset arguments, then returns a static helper's result. A mismatched
 * type throws ClassCastException.
 */
package androidx.compose.ui.text;

import androidx.compose.runtime.saveable.SaverScope;
import androidx.compose.ui.geometry.Offset;

public final class u0_2 implements kotlin.jvm.functions.Function2 {
    @Override
    public final Object invoke(Object scope, Object value) {
        return SaversKt.K((SaverScope) scope, (Offset) value);
    }
}
