/*
 * Function0 whose invoke returns the result of the static call fh_2.f.
 */
package app.callbacks;

import com.inmobi.media.fh_2;

import kotlin.jvm.functions.Function0;

public final class FhFactorySupplier implements Function0 {
    @Override
    public final Object invoke() {
        return fh_2.f();
    }
}
