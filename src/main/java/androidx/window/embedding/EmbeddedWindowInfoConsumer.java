/*
 * A Consumer that passes each embedded activity window info, together with the callback captured
 * at construction, to a static handler.
 */
package androidx.window.embedding;

import androidx.core.util.Consumer;

import h50.u;

public final class EmbeddedWindowInfoConsumer implements Consumer {

    public final u callback;

    public EmbeddedWindowInfoConsumer(u scope) {
        this.callback = scope;
    }

    @Override
    public final void accept(Object obj) {
        // The cast throws if anything other than EmbeddedActivityWindowInfo arrives.
        ActivityEmbeddingController$embeddedActivityWindowInfo$1.k(
                callback,
                (EmbeddedActivityWindowInfo) obj);
    }
}
