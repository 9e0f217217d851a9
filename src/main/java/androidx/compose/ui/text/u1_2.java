/*
 * A no-argument function that returns the result of a static helper in SpanStyleKt.
 */
package androidx.compose.ui.text;

import kotlin.jvm.functions.Function0;

public final class u1_2 implements Function0 {
    @Override
    public final Object invoke() {
        return SpanStyleKt.a();
    }
}
