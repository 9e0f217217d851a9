/*
 * Runnable that forwards a handler and a config to ActivityHandler.g for kind 0; for any other
 * kind it swaps a video holder to a new SurfaceTexture by wrapping it in a Surface, updating the
 * holder, notifying listeners, then releasing the old texture and surface.
 */
package com.adjust.sdk;

import android.graphics.SurfaceTexture;
import android.view.Surface;

import java.util.Iterator;

public final class x0_2 implements Runnable {
    // Chooses the call made by run().
    public final int b;
    public final Object c;
    public final Object d;

    public x0_2(int kind, Object first, Object second) {
        this.b = kind;
        this.c = first;
        this.d = second;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.b) {
            case 0:
                ActivityHandler.g((ActivityHandler) this.c, (AdjustConfig) this.d);
                break;
            default:
                video.VideoSurfaceHolder holder = (video.VideoSurfaceHolder) this.c;
                // The previous texture and surface are saved first so they can still be released
                // after the holder fields are overwritten.
                SurfaceTexture surfaceTexture = holder.surfaceTexture;
                Surface surface = holder.surface;
                Surface newSurface = new Surface((SurfaceTexture) this.d);
                holder.surfaceTexture = (SurfaceTexture) this.d;
                holder.surface = newSurface;
                Iterator it = holder.listeners.iterator();
                while (it.hasNext()) {
                    ((video.VideoSurfaceHolder.SurfaceListener) it.next()).onVideoSurfaceCreated(newSurface);
                }
                // Old resources are released only after every listener has the new surface; on the
                // first swap both are null and nothing is released.
                if (surfaceTexture != null) {
                    surfaceTexture.release();
                }
                if (surface != null) {
                    surface.release();
                    break;
                }
                break;
        }
    }
}
