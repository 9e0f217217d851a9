/*
 * Function0 whose invoke returns the static Yc.a called without arguments.
 */
package app.callbacks;

import com.inmobi.media.Yc;

import kotlin.jvm.functions.Function0;

public final class YcDefaultSupplier implements Function0 {
    @Override
    public final Object invoke() {
        return Yc.a();
    }
}
