/*
 * Passes its single argument unchanged to SaversKt.q and returns the result.
 */
package androidx.compose.ui.text;

import kotlin.jvm.functions.Function1;

public final class v0_2 implements Function1 {
    @Override
    public final Object invoke(Object item) {
        return SaversKt.q(item);
    }
}
