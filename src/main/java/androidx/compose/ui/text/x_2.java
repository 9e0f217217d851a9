/*
 * Adapts SaversKt.Z to the untyped Function2 interface by casting its arguments to SaverScope and
 * BaselineShift; mismatched types throw ClassCastException.
 */
package androidx.compose.ui.text;

import androidx.compose.runtime.saveable.SaverScope;
import androidx.compose.ui.text.style.BaselineShift;
import kotlin.jvm.functions.Function2;

public final class x_2 implements Function2 {
    @Override
    public final Object invoke(Object $this$Saver, Object it) {
        return SaversKt.Z((SaverScope) $this$Saver, (BaselineShift) it);
    }
}
