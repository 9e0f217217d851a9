/*
 * Function0 whose invoke returns the static Mh.a called without arguments.
 */
package app.callbacks;

import com.inmobi.media.Mh;

import kotlin.jvm.functions.Function0;

public final class MhSupplier implements Function0 {
    @Override
    public final Object invoke() {
        return Mh.a();
    }
}
