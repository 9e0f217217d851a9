/*
 * Casts the scope and Shadow arguments, then returns a static helper's result. A mismatched type
 * throws ClassCastException.
 */
package androidx.compose.ui.text;

import androidx.compose.runtime.saveable.SaverScope;
import androidx.compose.ui.graphics.Shadow;

public final class b0_2 implements kotlin.jvm.functions.Function2 {
    @Override
    public final Object invoke(Object scope, Object value) {
        return SaversKt.v((SaverScope) scope, (Shadow) value);
    }
}
