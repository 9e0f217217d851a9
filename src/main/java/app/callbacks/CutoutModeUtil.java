/*
 * Sets window layout params to the default display-cutout mode.
 */
package app.callbacks;

import android.view.WindowManager;

public final class CutoutModeUtil {
    public static void setDefaultCutoutMode(WindowManager.LayoutParams params) {
        // 0 is LAYOUT_IN_DISPLAY_CUTOUT_MODE_DEFAULT.
        params.layoutInDisplayCutoutMode = 0;
    }
}
