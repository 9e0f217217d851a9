/*
 * Adds nothing to StoredBase; it forwards both preference stores, the metric id and the scope
 * unchanged.
 */
package app.revenue

import kotlinx.coroutines.CoroutineScope
import metrics.MetricId
import prefs.Preferences

internal class StoredSecondary(
    primary: Preferences,
    secondary: Preferences,
    id: MetricId,
    stateFlowScope: CoroutineScope
) : StoredBase(
    primary,
    secondary,
    id,
    stateFlowScope
)
