/*
 * Passes the flag to setUseLineSpacingFromFallbacks, which changes the given StaticLayout.Builder
 * in place.
 */
package androidx.compose.foundation.text.input.internal;

import android.text.StaticLayout;

public final class e0_2 {
    public static void a(StaticLayout.Builder builder, boolean z) {
        builder.setUseLineSpacingFromFallbacks(z);
    }
}
