package metrics

import android.content.SharedPreferences
import kotlinx.coroutines.CoroutineScope
import money.Price
import prefs.Preference

/**
 * A stored amount. Its snapshot holds the amount, the change since the session's baseline, and the
 * change since the backup copy.
 */
abstract class ValueMetric(private val id: MetricId, val stateFlowScope: CoroutineScope) {

    abstract fun getCpmState(): Preference<Double>

    abstract fun getCpmBackupState(): Preference<Double>?

    abstract fun buildCpmDelta(type: Any?): MetricSnapshot<Price?>

    abstract fun updateBaseline(value: Any?)

    fun getId(): MetricId = id

    fun getSnapshot(): MetricSnapshot<Price?> = buildCpmDelta(getCpmState().get())

    fun saveSessionStart(editor: SharedPreferences.Editor) {
        getCpmBackupState()?.set(editor, getCpmState().get())
    }

    fun resetSession() {
        updateBaseline(getCpmState().get())
    }
}
