/*
 * Function0 whose invoke returns the static F0.b called with no arguments.
 */
package app.callbacks;

import com.inmobi.media.F0;

import kotlin.jvm.functions.Function0;

public final class F0BSupplier implements Function0 {
    @Override
    public final Object invoke() {
        return F0.b();
    }
}
