/*
 * Fetches the bottom-left rounded corner from window insets.
 */
package app.callbacks;

import android.view.RoundedCorner;
import android.view.WindowInsets;

public final class BottomLeftCornerUtil {
    public static RoundedCorner getBottomLeftCorner(WindowInsets insets) {
        // Position 3 is RoundedCorner.POSITION_BOTTOM_LEFT.
        return insets.getRoundedCorner(3);
    }
}
