package lib.core.ui;

import android.view.View;
import android.view.Window;
import androidx.annotation.NonNull;

/**
 * Window set-up for the screens shown over the game.
 */
public final class WindowUtils {

    private WindowUtils() {
    }

    /**
     * Full screen like the game: status and navigation bars hidden until swiped in.
     */
    public static void setup(@NonNull Window window) {
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_FULLSCREEN
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
    }
}
