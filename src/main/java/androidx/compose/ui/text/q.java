/*
 * Casts the scope and text geometric transform arguments, then returns a static helper's result. A
 * mismatched type throws ClassCastException.
 */
package androidx.compose.ui.text;

import androidx.compose.runtime.saveable.SaverScope;
import androidx.compose.ui.text.style.TextGeometricTransform;

public final class q implements kotlin.jvm.functions.Function2 {
    @Override
    public final Object invoke(Object scope, Object value) {
        return SaversKt.g((SaverScope) scope, (TextGeometricTransform) value);
    }
}
