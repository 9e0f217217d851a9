/*
 * Each call creates a new binder carrying a fixed descriptor string.
 */
package androidx.compose.ui.graphics;

import android.os.Binder;

public final class l {
    public static Binder b() {
        return new Binder("WINDOW_AREA_REAR_DISPLAY");
    }
}
