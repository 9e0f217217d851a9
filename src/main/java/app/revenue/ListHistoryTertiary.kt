package app.revenue

import kotlinx.coroutines.CoroutineScope
import metrics.MetricId
import prefs.Preferences

/**
 * List history store
 */
internal class ListHistoryTertiary(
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
