/*
 * Fetches the bottom-right rounded corner from window insets.
 */
package app.callbacks;

import android.view.RoundedCorner;
import android.view.WindowInsets;

public final class BottomRightCornerUtil {
    public static RoundedCorner getBottomRightCorner(WindowInsets insets) {
        // Position 2 is RoundedCorner.POSITION_BOTTOM_RIGHT.
        return insets.getRoundedCorner(2);
    }
}
