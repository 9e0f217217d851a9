/*
 * Casts the scope and clickable link annotation arguments and returns a static helper's result.
 */
package androidx.compose.ui.text;

import androidx.compose.runtime.saveable.SaverScope;

public final class r0_2 implements kotlin.jvm.functions.Function2 {
    @Override
    public final Object invoke(Object scope, Object value) {
        return SaversKt.t((SaverScope) scope, (LinkAnnotation.Clickable) value);
    }
}
