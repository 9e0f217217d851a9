/*
 * Runnable that defers a two-argument static call by kind: 0 passes an ActivityHandler and a Play
 * Store subscription to ActivityHandler.w, and any other kind passes a video event dispatcher and
 * an Exception to EventDispatcher.b.
 */
package com.adjust.sdk;

import com.google.android.exoplayer2.video.VideoRendererEventListener;

public final class l implements Runnable {
    // Chooses the call made by run().
    public final int b;
    public final Object c;
    public final Object d;

    /**
     * The kind comes first; the casts that check both objects happen only when run() executes.
     */
    public l(int kind, Object first, Object second) {
        this.b = kind;
        this.c = first;
        this.d = second;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int kind = this.b;
        Object first = this.c;
        Object second = this.d;
        switch (kind) {
            case 0:
                ActivityHandler.w((ActivityHandler) first, (AdjustPlayStoreSubscription) second);
                break;
            default:
                VideoRendererEventListener.EventDispatcher.b((VideoRendererEventListener.EventDispatcher) first, (Exception) second);
                break;
        }
    }
}
