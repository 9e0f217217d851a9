package storage

import android.content.Context
import android.content.SharedPreferences

/**
 * Opens the app's private preferences files by name.
 */
object SharedPrefs {
    fun getPreferences(context: Context, name: String): SharedPreferences =
        context.getSharedPreferences(name, Context.MODE_PRIVATE)
}
