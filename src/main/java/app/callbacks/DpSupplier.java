/*
 * Function0 whose invoke returns the static dp_2.a called with no arguments.
 */
package app.callbacks;

import com.inmobi.media.dp_2;

import kotlin.jvm.functions.Function0;

public final class DpSupplier implements Function0 {
    @Override
    public final Object invoke() {
        return dp_2.a();
    }
}
