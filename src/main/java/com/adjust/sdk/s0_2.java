/*
 * Runnable that forwards two objects by kind to ActivityHandler.h or ShowOperationState.b, or, for
 * any other kind, fetches the audio system service into a static field and then signals the init
 * listener.
 */
package com.adjust.sdk;

import android.content.Context;
import android.media.AudioManager;

import com.unity3d.services.ads.operation.show.ShowOperationState;

import audio.AudioInitListener;

public final class s0_2 implements Runnable {
    // Chooses the call made by run().
    public final int b;
    public final Object d;
    public final Object c;

    /**
     * The first argument goes to d and the second to c, matching how run() reads them.
     */
    public s0_2(int kind, Object first, Object second) {
        this.b = kind;
        this.d = first;
        this.c = second;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.b) {
            case 0:
                ActivityHandler.h((String) this.c, (ActivityHandler) this.d);
                break;
            case 1:
                ShowOperationState.b((ShowOperationState) this.d, (String) this.c);
                break;
            default:
                Context context = (Context) this.d;
                AudioInitListener listener = (AudioInitListener) this.c;
                // The manager is stored before onInitialized is called, so the listener can
                // already read it from AudioState.
                sound.AudioState.audioManager = (AudioManager) context.getSystemService("audio");
                listener.onInitialized();
                break;
        }
    }
}
