/*
 * Function0 whose invoke returns the static vk_2.c called without arguments.
 */
package app.callbacks;

import com.inmobi.media.vk_2;

import kotlin.jvm.functions.Function0;

public final class VkSupplier implements Function0 {
    @Override
    public final Object invoke() {
        return vk_2.c();
    }
}
