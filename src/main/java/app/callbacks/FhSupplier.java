/*
 * Function0 whose invoke returns the static fh_2.a called without arguments.
 */
package app.callbacks;

import com.inmobi.media.fh_2;

import kotlin.jvm.functions.Function0;

public final class FhSupplier implements Function0 {
    @Override
    public final Object invoke() {
        return fh_2.a();
    }
}
