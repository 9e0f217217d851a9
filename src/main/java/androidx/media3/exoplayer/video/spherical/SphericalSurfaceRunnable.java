/*
 * Runnable that performs one of three deferred calls, selected by the kind fixed at construction,
 * and passes the stored target and argument to the chosen branch.
 */
package androidx.media3.exoplayer.video.spherical;

import android.graphics.SurfaceTexture;
import android.webkit.WebView;

import com.vungle.ads.internal.ui.z_2;

import runtime.UnitValue;

import tasks.ArgumentTask;

public final class SphericalSurfaceRunnable implements Runnable {
    public final int switching_field;
    public final Object voice$inlined;
    public final Object widget$inlined;

    public SphericalSurfaceRunnable(int kind, Object target, Object argument) {
        this.switching_field = kind;
        this.voice$inlined = target;
        this.widget$inlined = argument;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int kind = this.switching_field;
        Object argument = this.widget$inlined;
        Object target = this.voice$inlined;
        switch (kind) {
            case 0:
                SphericalGLSurfaceView.b((SphericalGLSurfaceView) target, (SurfaceTexture) argument);
                return;
            case 1:
                ArgumentTask task = (ArgumentTask) target;
                // Any Throwable from the task, including errors, is caught and dropped, so this
                // branch always returns normally and the failure is not reported to the caller of
                // run.
                try {
                    task.execute(argument);
                    UnitValue unit = UnitValue.INSTANCE;
                    return;
                } catch (Throwable ignored) {
                    return;
                }
            // Every kind other than 0 and 1, including negative values, reaches this branch.
            default:
                z_2.a((z_2) target, (WebView) argument);
                return;
        }
    }
}
