/*
 * Casts the scope and line height trim arguments, then returns a static helper's result. A
 * mismatched type throws ClassCastException.
 */
package androidx.compose.ui.text;

import androidx.compose.runtime.saveable.SaverScope;
import androidx.compose.ui.text.style.LineHeightStyle;

public final class e1 implements kotlin.jvm.functions.Function2 {
    @Override
    public final Object invoke(Object scope, Object value) {
        return SaversKt.R((SaverScope) scope, (LineHeightStyle.Trim) value);
    }
}
