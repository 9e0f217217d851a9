/*
 * A Consumer that forwards each received value to a static handler, together with the controller
 * and callback it captured at construction.
 */
package androidx.window.area;

import androidx.window.reflection.Consumer2;

import h50.u;

public final class WindowAreaInfoConsumer implements Consumer2 {

    public final WindowAreaControllerImpl controller;

    public final u callback;

    public WindowAreaInfoConsumer(WindowAreaControllerImpl windowAreaControllerImpl, u scope) {
        this.controller = windowAreaControllerImpl;
        this.callback = scope;
    }

    @Override
    public final void accept(Object obj) {
        // The value is cast to Integer before forwarding, so any other type throws here.
        WindowAreaControllerImpl$windowAreaInfos$1.k(
                controller, callback, (Integer) obj);
    }
}
