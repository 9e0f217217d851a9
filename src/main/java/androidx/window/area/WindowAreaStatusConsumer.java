/*
 * A Consumer that forwards each status it receives, along with the captured controller and
 * callback, to a static handler.
 */
package androidx.window.area;

import androidx.window.extensions.area.ExtensionWindowAreaStatus;
import androidx.window.reflection.Consumer2;

import h50.u;

public final class WindowAreaStatusConsumer implements Consumer2 {

    public final WindowAreaControllerImpl controller;

    public final u callback;

    public WindowAreaStatusConsumer(WindowAreaControllerImpl windowAreaControllerImpl, u scope) {
        this.controller = windowAreaControllerImpl;
        this.callback = scope;
    }

    @Override
    public final void accept(Object obj) {
        // The argument is cast to ExtensionWindowAreaStatus, so a value of any other type throws
        // ClassCastException here.
        WindowAreaControllerImpl$windowAreaInfos$1.c(
                controller, callback, (ExtensionWindowAreaStatus) obj);
    }
}
