/*
 * Creates a RenderNode named "BlurEffect", and separately sets a paint's blend mode to DARKEN,
 * which keeps the darker value per channel.
 */
package graphics;

import android.graphics.BlendMode;
import android.graphics.Paint;
import android.graphics.RenderNode;

public final class BlurNodes {

    public static RenderNode createBlurRenderNode() {
        return new RenderNode("BlurEffect");
    }

    public static void applyDarken(Paint paint) {
        paint.setBlendMode(BlendMode.DARKEN);
    }
}
