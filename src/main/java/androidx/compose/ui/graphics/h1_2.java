/*
 * Builds a composite shader that merges the two given shaders using the given platform blend mode.
 */
package androidx.compose.ui.graphics;

import android.graphics.ComposeShader;
import android.graphics.Shader;

public final class h1_2 {
    public static ComposeShader a(Shader shader, Shader shader2, android.graphics.BlendMode blendMode) {
        return new ComposeShader(shader, shader2, blendMode);
    }
}
