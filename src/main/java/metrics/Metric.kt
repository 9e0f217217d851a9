package metrics

import android.content.SharedPreferences

/**
 * A stored metric of values of type [T].
 */
interface Metric<T> {
    fun getId(): MetricId

    fun saveSessionStart(editor: SharedPreferences.Editor)

    fun resetSession()
}
