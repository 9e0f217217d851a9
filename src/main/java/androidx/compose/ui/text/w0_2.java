/*
 * Function2 adapter that casts its arguments to SaverScope and AnnotatedString.Range, then returns
 * SaversKt.Q's result.
 */
package androidx.compose.ui.text;

import androidx.compose.runtime.saveable.SaverScope;
import kotlin.jvm.functions.Function2;

public final class w0_2 implements Function2 {
    @Override
    public final Object invoke(Object $this$Saver, Object range) {
        return SaversKt.Q((SaverScope) $this$Saver, (AnnotatedString.Range) range);
    }
}
