package app.revenue

import metrics.Metric

/**
 * Revenue history store
 */
interface RevenueListStore : Metric<List<RevenueHistoryRecord>>
