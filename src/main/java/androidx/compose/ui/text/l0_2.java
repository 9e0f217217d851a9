/*
 * Casts the scope and FontStyle arguments, then returns a static helper's result. A mismatched
 * type throws ClassCastException.
 */
package androidx.compose.ui.text;

import androidx.compose.runtime.saveable.SaverScope;
import androidx.compose.ui.text.font.FontStyle;

public final class l0_2 implements kotlin.jvm.functions.Function2 {
    @Override
    public final Object invoke(Object scope, Object value) {
        return SaversKt.m((SaverScope) scope, (FontStyle) value);
    }
}
