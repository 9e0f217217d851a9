/*
 * Function0 whose invoke returns the static P2.b called without arguments.
 */
package app.callbacks;

import com.inmobi.media.P2;

import kotlin.jvm.functions.Function0;

public final class P2Supplier implements Function0 {
    @Override
    public final Object invoke() {
        return P2.b();
    }
}
