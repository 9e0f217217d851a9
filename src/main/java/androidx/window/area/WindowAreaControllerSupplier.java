package androidx.window.area;

import u40.a_2;

/**
 * Each invoke calls WindowAreaController.a() again, because this class keeps no state of its own.
 */
public final class WindowAreaControllerSupplier implements a_2 {
    @Override
    public final Object invoke() {
        return WindowAreaController.a();
    }
}
