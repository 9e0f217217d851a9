/*
 * Function0 whose invoke returns the static Ve.a called without arguments.
 */
package app.callbacks;

import com.inmobi.media.Ve;

import kotlin.jvm.functions.Function0;

public final class VeSupplier implements Function0 {
    @Override
    public final Object invoke() {
        return Ve.a();
    }
}
