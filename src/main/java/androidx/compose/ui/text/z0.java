/*
 * Adapts SaversKt.a0 to the untyped Function2 interface by casting its arguments to SaverScope and
 * Locale; mismatched types throw ClassCastException.
 */
package androidx.compose.ui.text;

import androidx.compose.runtime.saveable.SaverScope;
import androidx.compose.ui.text.intl.Locale;
import kotlin.jvm.functions.Function2;

public final class z0 implements Function2 {
    @Override
    public final Object invoke(Object $this$Saver, Object locale) {
        return SaversKt.a0((SaverScope) $this$Saver, (Locale) locale);
    }
}
