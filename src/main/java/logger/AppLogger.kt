package logger

import android.util.Log

/** The app's log. */
object AppLogger {
    private const val TAG = "App"

    fun error(message: String) {
        Log.e(TAG, message)
    }
}
