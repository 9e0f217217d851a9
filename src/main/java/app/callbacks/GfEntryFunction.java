/*
 * Function1 that casts its argument to Map.Entry and returns gf_2.a of it; any other argument type
 * throws.
 */
package app.callbacks;

import com.inmobi.media.gf_2;

import java.util.Map;

import kotlin.jvm.functions.Function1;

public final class GfEntryFunction implements Function1 {
    @Override
    public final Object invoke(Object p1) {
        return gf_2.a((Map.Entry) p1);
    }
}
