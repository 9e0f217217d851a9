/*
 * Function1 that casts its argument to xi_2 and returns z7_2.a of it.
 */
package app.callbacks;

import com.inmobi.media.xi_2;
import com.inmobi.media.z7_2;

import kotlin.jvm.functions.Function1;

public final class XiResultMapper implements Function1 {
    @Override
    public final Object invoke(Object p1) {
        return z7_2.a((xi_2) p1);
    }
}
