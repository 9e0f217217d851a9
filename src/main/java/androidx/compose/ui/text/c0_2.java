/*
 * Passes its single argument, uncast, to a static helper and returns that result.
 */
package androidx.compose.ui.text;

public final class c0_2 implements kotlin.jvm.functions.Function1 {
    @Override
    public final Object invoke(Object value) {
        return SaversKt.L(value);
    }
}
