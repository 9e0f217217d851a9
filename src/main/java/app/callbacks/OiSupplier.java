/*
 * Function0 whose invoke returns the static Oi.a called without arguments.
 */
package app.callbacks;

import com.inmobi.media.Oi;

import kotlin.jvm.functions.Function0;

public final class OiSupplier implements Function0 {
    @Override
    public final Object invoke() {
        return Oi.a();
    }
}
