/*
 * Adapts SaversKt.W to the untyped Function2 interface by casting its arguments to SaverScope and
 * FontWeight; other argument types throw ClassCastException.
 */
package androidx.compose.ui.text;

import androidx.compose.runtime.saveable.SaverScope;
import androidx.compose.ui.text.font.FontWeight;
import kotlin.jvm.functions.Function2;

public final class v implements Function2 {
    @Override
    public final Object invoke(Object $this$Saver, Object fontWeight) {
        return SaversKt.W((SaverScope) $this$Saver, (FontWeight) fontWeight);
    }
}
