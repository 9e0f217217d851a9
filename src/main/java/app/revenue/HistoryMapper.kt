/*
 * Adapts a history store into a plain function that turns a raw record list into that store's
 * history snapshot.
 */
package app.revenue

import metrics.MetricSnapshot

internal class HistoryMapper(val history: RevenueHistoryBase) :
    (List<RawRevenueHistoryRecord>) -> MetricSnapshot<List<RevenueHistoryRecord>> {
    override fun invoke(value: List<RawRevenueHistoryRecord>): MetricSnapshot<List<RevenueHistoryRecord>> {
        return history.buildHistory(value)
    }
}
