package app.revenue

import kotlinx.coroutines.CoroutineScope
import metrics.CounterMetric
import metrics.Metric
import metrics.MetricId
import prefs.Preferences

/**
 * Base store with any object as base
 */
abstract class StoredBase(
    primary: Preferences,
    secondary: Preferences,
    id: MetricId,
    stateFlowScope: CoroutineScope
) : CounterMetric(
    primary,
    secondary,
    id,
    stateFlowScope
), Metric<Any?>
