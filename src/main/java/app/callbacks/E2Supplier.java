/*
 * Function0 whose invoke returns the static e_2.a called with no arguments.
 */
package app.callbacks;

import com.inmobi.media.e_2;

import kotlin.jvm.functions.Function0;

public final class E2Supplier implements Function0 {
    @Override
    public final Object invoke() {
        return e_2.a();
    }
}
