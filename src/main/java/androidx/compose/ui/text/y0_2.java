/*
 * Passes its single argument unchanged to SaversKt.o and returns the result.
 */
package androidx.compose.ui.text;

import kotlin.jvm.functions.Function1;

public final class y0_2 implements Function1 {
    @Override
    public final Object invoke(Object item) {
        return SaversKt.o(item);
    }
}
