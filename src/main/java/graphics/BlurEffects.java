/*
 * Builds a blur RenderEffect with MIRROR tiling, so sampling past the edges reflects the source
 * pixels.
 */
package graphics;

import android.graphics.RenderEffect;
import android.graphics.Shader;

public final class BlurEffects {

    public static RenderEffect createBlurEffect(float sigmaX, float sigmaY) {
        return RenderEffect.createBlurEffect(sigmaX, sigmaY, Shader.TileMode.MIRROR);
    }
}
