/*
 * A no-argument Kotlin function that delegates to WindowAreaController.a() on each invoke, caching
 * nothing.
 */
package androidx.window.area;

import kotlin.jvm.functions.Function0;

public final class WindowAreaControllerSupplier implements Function0 {
    @Override
    public final Object invoke() {
        return WindowAreaController.a();
    }
}
