package app.revenue

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import metrics.MetricSnapshot

/**
 * Makes the history's state flow, starting from the stored records.
 */
internal class HistoryFlowFactory(
    private val base: RevenueHistoryBase,
    val scope: CoroutineScope
) : () -> MutableStateFlow<MetricSnapshot<List<RevenueHistoryRecord>>> {
    override fun invoke(): MutableStateFlow<MetricSnapshot<List<RevenueHistoryRecord>>> =
        MutableStateFlow(base.getCurrentHistory())
}
