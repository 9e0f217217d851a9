/*
 * Adds nothing to DoubleStoredBase; it passes both preference stores, the metric id and the
 * state-flow scope straight through.
 */
package app.revenue

import kotlinx.coroutines.CoroutineScope
import metrics.MetricId
import prefs.Preferences

internal class DoubleStoreTertiary(
    primary: Preferences,
    secondary: Preferences,
    id: MetricId,
    stateFlowScope: CoroutineScope
) : DoubleStoredBase(
    primary,
    secondary,
    id,
    stateFlowScope
)
