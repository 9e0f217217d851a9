/*
 * Runnable holding a kind and two objects; kinds 0 to 3 each forward them to one static or
 * instance method, and any other kind opens the URI of a link result through the router reached
 * from the link session's callback.
 */
package com.adjust.sdk;

import com.google.android.exoplayer2.decoder.DecoderCounters;
import com.google.android.exoplayer2.video.VideoRendererEventListener;
import com.ironsource.Be;
import com.ironsource.pe_2;

import links.LinkHandler;
import links.LinkResult;
import links.LinkSession;

public final class n implements Runnable {
    // Chooses the call made by run().
    public final int b;
    public final Object c;
    public final Object d;

    public n(int kind, Object first, Object second) {
        this.b = kind;
        this.c = first;
        this.d = second;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int kind = this.b;
        Object second = this.d;
        Object first = this.c;
        switch (kind) {
            case 0:
                ActivityHandler.b((ActivityHandler) first, (OnIsEnabledListener) second);
                break;
            case 1:
                VideoRendererEventListener.EventDispatcher.g((VideoRendererEventListener.EventDispatcher) first, (DecoderCounters) second);
                break;
            case 2:
                Be.f((Be) first, (pe_2) second);
                break;
            case 3:
                ((com.adsurge.adn.n.f.a_2) first).b((com.adsurge.adn.n.f) second);
                break;
            default:
                // The session supplies the callback, whose outer object owns the router; the
                // result supplies only the URI to open.
                LinkHandler.Callback callback = ((LinkSession) first).callback;
                callback.outer.router.open(((LinkResult) second).uri);
                break;
        }
    }
}
