/*
 * Returns the ordinal of the platform soft light blend mode, and mutes haptic channels on an audio
 * attributes builder.
 */
package androidx.compose.ui.graphics;

import android.media.AudioAttributes;

public final class k0_2 {
    public static int a() {
        return android.graphics.BlendMode.SOFT_LIGHT.ordinal();
    }

    public static void b(AudioAttributes.Builder builder) {
        builder.setHapticChannelsMuted(true);
    }
}
