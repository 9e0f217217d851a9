/*
 * Function0 whose invoke returns the static mh_2.c called without arguments.
 */
package app.callbacks;

import com.inmobi.media.mh_2;

import kotlin.jvm.functions.Function0;

public final class MhCSupplier implements Function0 {
    @Override
    public final Object invoke() {
        return mh_2.c();
    }
}
