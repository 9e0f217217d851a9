package app.revenue

import android.content.SharedPreferences
import kotlinx.coroutines.CoroutineScope
import metrics.CounterMetric
import metrics.MetricId
import prefs.Preferences

/**
 * Base store with int count as base value
 */
abstract class IntStoredBase(
    primary: Preferences,
    secondary: Preferences?,
    id: MetricId,
    stateFlowScope: CoroutineScope
) : CounterMetric(
    primary,
    secondary,
    id,
    stateFlowScope
), IntCounter {
    /**
     * Call to increase counter
     */
    fun incrementCounter(editor: SharedPreferences.Editor) {
        // Writes count + 1 through the supplied editor; for example, 4 becomes 5.
        countState.set(editor, countState.get() + 1)
    }
}
