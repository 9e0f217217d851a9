package app.revenue

import kotlinx.coroutines.CoroutineScope
import metrics.MetricId
import prefs.Preferences

/**
 * Int counter implementation
 */
internal class IntCounterSecondary(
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
