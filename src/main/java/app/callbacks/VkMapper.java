/*
 * Function1 that casts its argument to N2 and returns vk_2.a of it.
 */
package app.callbacks;

import com.inmobi.media.N2;
import com.inmobi.media.vk_2;

import kotlin.jvm.functions.Function1;

public final class VkMapper implements Function1 {
    @Override
    public final Object invoke(Object p1) {
        return vk_2.a((N2) p1);
    }
}
