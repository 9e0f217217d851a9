/*
 * Function2 adapter that casts its arguments to SaverScope and LinkAnnotation.Url, then returns
 * SaversKt.Y's result.
 */
package androidx.compose.ui.text;

import androidx.compose.runtime.saveable.SaverScope;
import kotlin.jvm.functions.Function2;

public final class w_2 implements Function2 {
    @Override
    public final Object invoke(Object $this$Saver, Object urlAnnotation) {
        return SaversKt.Y((SaverScope) $this$Saver, (LinkAnnotation.Url) urlAnnotation);
    }
}
