/*
 * A Consumer that passes each OverlayInfo it receives, with the captured callback, to a static
 * handler.
 */
package androidx.window.embedding;

import androidx.core.util.Consumer;

import h50.u;

public final class OverlayInfoConsumer implements Consumer {

    public final u callback;

    public OverlayInfoConsumer(u scope) {
        this.callback = scope;
    }

    @Override
    public final void accept(Object obj) {
        // A value of any type other than OverlayInfo throws at this cast.
        OverlayController$overlayInfo$1.c(
                callback, (OverlayInfo) obj);
    }
}
