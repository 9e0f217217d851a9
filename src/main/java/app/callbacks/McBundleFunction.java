/*
 * Function2 that casts its arguments to a Bundle and a String and returns Mc.a of them.
 */
package app.callbacks;

import android.os.Bundle;

import com.inmobi.media.Mc;

import kotlin.jvm.functions.Function2;

public final class McBundleFunction implements Function2 {
    @Override
    public final Object invoke(Object p1, Object p2) {
        return Mc.a((Bundle) p1, (String) p2);
    }
}
