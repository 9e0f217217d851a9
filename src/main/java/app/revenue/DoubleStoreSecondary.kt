package app.revenue

import kotlinx.coroutines.CoroutineScope
import metrics.MetricId
import prefs.Preferences

/**
 * Double store implementation
 */
internal class DoubleStoreSecondary(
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
