/*
 * Tracks a stored integer count against a session baseline held in memory and an optional backup
 * copy kept in a second prefs store.
 */
package metrics

import android.content.SharedPreferences
import kotlinx.coroutines.CoroutineScope
import prefs.Preference
import prefs.Preferences

/**
 * A stored count, with the count at the session's start and the backup copy kept for the deltas.
 */
abstract class CounterMetric(
    primary: Preferences,
    secondary: Preferences?,
    private val id: MetricId,
    val stateFlowScope: CoroutineScope
) {
    val countState: Preference<Int> = primary.getInt(id.key, 0)

    /**
     * A missing backup starts at the current count, so the first newSession delta is 0.
     */
    private val countBackup: Preference<Int>? = secondary?.getInt(id.key, countState.get())

    private var baseline: Int = countState.get()

    fun getId(): MetricId = id

    fun getSnapshot(): MetricSnapshot<Int> {
        val count = countState.get()
        // E.g. count 12, baseline 10 and backup 7 give (12, 2, 5); without a backup, newSession
        // equals session.
        return MetricSnapshot(count, count - baseline, count - (countBackup?.get() ?: baseline))
    }

    fun saveSessionStart(editor: SharedPreferences.Editor) {
        countBackup?.set(editor, countState.get())
    }

    fun resetSession() {
        baseline = countState.get()
    }
}
