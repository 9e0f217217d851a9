package app.revenue

import kotlinx.coroutines.CoroutineScope
import metrics.MetricId
import prefs.Preferences

/**
 * Store for revenue history records
 */
internal class ListHistoryPrimary(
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
