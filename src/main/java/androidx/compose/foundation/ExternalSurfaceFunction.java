/*
 * Stores surface size, opacity, z-order and the secure flag, then passes each SurfaceView it
 * receives to a static helper together with those settings.
 */
package androidx.compose.foundation;

import android.view.SurfaceView;

import kotlin.jvm.functions.Function1;

public final class ExternalSurfaceFunction implements Function1 {
    public final boolean secure;
    public final long surfaceSize;
    public final boolean opaque;
    public final int zOrder;

    /**
     * The constructor takes zOrder first, but the helper call passes surfaceSize, opaque, zOrder,
     * secure in that order.
     */
    public ExternalSurfaceFunction(int zOrder, boolean opaque, long surfaceSize, boolean secure) {
        this.surfaceSize = surfaceSize;
        this.opaque = opaque;
        this.zOrder = zOrder;
        this.secure = secure;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        boolean secure = this.secure;
        return AndroidExternalSurface_androidKt.g(this.surfaceSize, this.opaque, this.zOrder, secure, (SurfaceView) obj);
    }
}
