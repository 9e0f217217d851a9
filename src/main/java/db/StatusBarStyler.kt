/*
 * Applies a status bar look to an activity's window. It can drop the translucent flag, then on API
 * 23 and above sets or clears only the light-status-bar bit, keeping every other system UI flag as
 * it was; style turns two force flags into that call.
 */
package db

import android.app.Activity
import android.os.Build
import android.view.View
import android.view.WindowManager

/**
 * Sets the status bar look of the consent screens.
 */
object StatusBarStyler {

    @JvmStatic
    fun applyStyle(activity: Activity, lightStatusBar: Boolean, clearTranslucentStatusFlag: Boolean) {
        val window = activity.window
        if (clearTranslucentStatusFlag) {
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            val flags = window.decorView.systemUiVisibility
            window.decorView.systemUiVisibility = if (lightStatusBar) {
                flags or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
            } else {
                flags and View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR.inv()
            }
        }
    }

    /**
     * Dark icons only when forceDarkIcons is set and forceLightIcons is not, so both true gives
     * light icons.
     */
    fun style(activity: Activity, forceDarkIcons: Boolean, forceLightIcons: Boolean) =
        applyStyle(activity, lightStatusBar = forceDarkIcons && !forceLightIcons, clearTranslucentStatusFlag = true)
}
