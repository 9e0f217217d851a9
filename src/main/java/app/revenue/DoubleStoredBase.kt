/*
 * Tracks a running CPM total as a value metric. The primary preferences hold the accumulated
 * amount, and the secondary preferences hold a backup seeded from it. Each snapshot reports the
 * new value, its change against an in-memory baseline, and its change against the backup.
 */
package app.revenue

import android.content.SharedPreferences
import kotlinx.coroutines.CoroutineScope
import metrics.MetricId
import metrics.MetricSnapshot
import metrics.ValueMetric
import money.Price
import prefs.Preference
import prefs.Preferences
import prefs.StoredPreference

abstract class DoubleStoredBase(
    primary: Preferences,
    secondary: Preferences,
    id: MetricId,
    stateFlowScope: CoroutineScope
) : ValueMetric(
    id,
    stateFlowScope
), CpmStore {

    private val cpmStore: Preference<Double> = primary
        .getDouble(id.key, 0.0)

    /**
     * The default is the primary's current total, so a secondary store with no saved entry starts
     * equal to the primary.
     */
    private val cpmBackup: Preference<Double>? =
        secondary.getDouble(id.key, (cpmStore as StoredPreference<Double>).currentValue())

    override fun getCpmState(): Preference<Double> = cpmStore

    override fun getCpmBackupState(): Preference<Double>? = cpmBackup

    /**
     * Baseline for deltas; it starts at the persisted total and changes only through
     * updateBaseline.
     */
    var cpm: Double = (cpmStore as StoredPreference<Double>).currentValue()

    /**
     * Example: value 5.0, baseline 3.0 and backup 1.0 give current 5.0, delta 2.0 and backup delta
     * 4.0; an argument that is not a Number throws ClassCastException.
     */
    override fun buildCpmDelta(type: Any?): MetricSnapshot<Price?> {
        val value = (type as Number).toDouble()
        val current = Price(value)
        val delta = Price(value - cpm)
        val backup = cpmBackup?.let {
            val compute = value - it.get()
            Price(compute)
        }
        return MetricSnapshot(current, delta, backup)
    }

    override fun updateBaseline(value: Any?) {
        cpm = (value as Number).toDouble()
    }

    /**
     * Adds the impression to the stored total, writing the sum into the caller's editor.
     */
    fun addCpm(editor: SharedPreferences.Editor, impression: Double) {
        cpmStore.set(editor, cpmStore.get() + impression)
    }
}
