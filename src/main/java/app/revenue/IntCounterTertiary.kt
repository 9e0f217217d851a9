/*
 * Adds nothing to IntStoredBase; it forwards both preference stores, the metric id and the scope
 * unchanged.
 */
package app.revenue

import kotlinx.coroutines.CoroutineScope
import metrics.MetricId
import prefs.Preferences

internal class IntCounterTertiary(
    primary: Preferences,
    secondary: Preferences,
    id: MetricId,
    stateFlowScope: CoroutineScope
) : IntStoredBase(
    primary,
    secondary,
    id,
    stateFlowScope
)
