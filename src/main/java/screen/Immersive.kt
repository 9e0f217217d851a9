package screen

import android.app.Activity
import androidx.annotation.ColorInt
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat

/**
 * Hides the system bars until swiped in; a non-null [navigationColor] also colours the navigation bar.
 */
fun Activity.immersive(@ColorInt navigationColor: Int?) {
    navigationColor?.let { window.navigationBarColor = it }
    WindowCompat.getInsetsController(window, window.decorView)?.apply {
        systemBarsBehavior = WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
        hide(WindowInsetsCompat.Type.systemBars())
    }
}
