/*
 * Returns the ordinal of the platform hard light blend mode, and sets the allowed capture policy
 * on an audio attributes builder.
 */
package androidx.compose.ui.graphics;

import android.media.AudioAttributes;

public final class j0_2 {
    public static int a() {
        return android.graphics.BlendMode.HARD_LIGHT.ordinal();
    }

    public static void b(AudioAttributes.Builder builder) {
        // 1 allows capture by all apps.
        builder.setAllowedCapturePolicy(1);
    }
}
