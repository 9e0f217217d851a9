/*
 * Function0 whose invoke returns the static w6_2.c called without arguments.
 */
package app.callbacks;

import com.inmobi.media.w6_2;

import kotlin.jvm.functions.Function0;

public final class W6CSupplier implements Function0 {
    @Override
    public final Object invoke() {
        return w6_2.c();
    }
}
