/*
 * Runnable that forwards three stored objects to a static method chosen by kind: 0 passes a
 * handler, a Play Store purchase and a verification listener to ActivityHandler.F; any other kind
 * passes a video event dispatcher, a Format and a DecoderReuseEvaluation to EventDispatcher.i.
 */
package com.adjust.sdk;

import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.decoder.DecoderReuseEvaluation;
import com.google.android.exoplayer2.video.VideoRendererEventListener;

public final class o implements Runnable {
    // Chooses the call made by run().
    public final int b;
    public final Object c;
    public final Object d;
    public final Object e;

    /**
     * The kind is the last constructor argument, after the three objects in the order run() passes
     * them.
     */
    public o(Object first, Object second, Object third, int kind) {
        this.b = kind;
        this.c = first;
        this.d = second;
        this.e = third;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int kind = this.b;
        Object second = this.d;
        Object third = this.e;
        Object first = this.c;
        switch (kind) {
            case 0:
                ActivityHandler.F((ActivityHandler) first, (AdjustPlayStorePurchase) second, (OnPurchaseVerificationFinishedListener) third);
                break;
            default:
                VideoRendererEventListener.EventDispatcher.i((VideoRendererEventListener.EventDispatcher) first, (Format) second, (DecoderReuseEvaluation) third);
                break;
        }
    }
}
