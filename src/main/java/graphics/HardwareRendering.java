/*
 * Two separate helpers: one creates a new HardwareRenderer, the other sets a paint's blend mode to
 * OVERLAY.
 */
package graphics;

import android.graphics.BlendMode;
import android.graphics.HardwareRenderer;
import android.graphics.Paint;

public final class HardwareRendering {

    public static HardwareRenderer createHardwareRenderer() {
        return new HardwareRenderer();
    }

    public static void applyOverlay(Paint paint) {
        paint.setBlendMode(BlendMode.OVERLAY);
    }
}
