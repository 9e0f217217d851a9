/*
 * Function2 adapter that casts its arguments to SaverScope and a raw List, then returns
 * SaversKt.g0's result.
 */
package androidx.compose.ui.text;

import androidx.compose.runtime.saveable.SaverScope;
import java.util.List;
import kotlin.jvm.functions.Function2;

public final class z_2 implements Function2 {
    @Override
    public final Object invoke(Object $this$Saver, Object list) {
        return SaversKt.g0((SaverScope) $this$Saver, (List) list);
    }
}
