/*
 * Stateless callback that passes a boxed Integer to a ScrollState helper and returns its result.
 */
package androidx.compose.foundation;

import kotlin.jvm.functions.Function1;

public final class ScrollStateIndexFunction implements Function1 {
    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        return ScrollState.d((Integer) obj);
    }
}
