package app.revenue

import kotlinx.coroutines.CoroutineScope
import metrics.MetricId
import prefs.Preferences

/**
 * List store implementation
 */
internal class ListHistorySecondary(
    primary: Preferences,
    secondary: Preferences,
    id: MetricId,
    stateFlowScope: CoroutineScope
) : RevenueHistoryBase(
    primary,
    secondary,
    id,
    stateFlowScope
)
