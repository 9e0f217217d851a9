package environment

import android.content.Context
import com.lorrafen.utils.AppUtils

/** Whether the modules talk to their test servers: in a debug build, as the app's own hosts do. */
object TestMode {
    fun isEnabled(context: Context): Boolean = AppUtils.isDebug(context)
}
