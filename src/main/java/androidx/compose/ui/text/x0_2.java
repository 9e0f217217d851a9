/*
 * Adapts SaversKt.M to the untyped Function2 interface by casting its arguments to SaverScope and
 * LocaleList; mismatched types throw ClassCastException.
 */
package androidx.compose.ui.text;

import androidx.compose.runtime.saveable.SaverScope;
import androidx.compose.ui.text.intl.LocaleList;
import kotlin.jvm.functions.Function2;

public final class x0_2 implements Function2 {
    @Override
    public final Object invoke(Object $this$Saver, Object localeList) {
        return SaversKt.M((SaverScope) $this$Saver, (LocaleList) localeList);
    }
}
