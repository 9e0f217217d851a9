/*
 * Sets a paint's blend mode to LIGHTEN, which keeps the lighter value per channel.
 */
package graphics;

import android.graphics.BlendMode;
import android.graphics.Paint;

public final class LightenBlend {

    public static void applyLighten(Paint paint) {
        paint.setBlendMode(BlendMode.LIGHTEN);
    }
}
