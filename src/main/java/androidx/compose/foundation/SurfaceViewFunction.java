/*
 * Stateless callback that passes each SurfaceView to an external-surface helper and returns that
 * helper's result.
 */
package androidx.compose.foundation;

import android.view.SurfaceView;

import kotlin.jvm.functions.Function1;

public final class SurfaceViewFunction implements Function1 {
    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        return AndroidExternalSurface_androidKt.f((SurfaceView) obj);
    }
}
