/*
 * Runnable that holds a single target and, by kind, calls one of three static methods on it with
 * no further arguments.
 */
package androidx.media3.exoplayer.video.spherical;

import com.inmobi.media.B0;
import com.ironsource.Ya;

public final class SphericalTaskRunnable implements Runnable {
    public final int switching_field;
    public final Object voice$inlined;

    public SphericalTaskRunnable(Object target, int kind) {
        this.switching_field = kind;
        this.voice$inlined = target;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // Kinds 0 and 1 have their own branches and any other value takes the default, so the
        // target's type must fit the kind or the cast throws when run.
        switch (this.switching_field) {
            case 0:
                SphericalGLSurfaceView.a((SphericalGLSurfaceView) this.voice$inlined);
                return;
            case 1:
                Ya.g((Ya) this.voice$inlined);
                return;
            default:
                B0.a((B0) this.voice$inlined);
                return;
        }
    }
}
