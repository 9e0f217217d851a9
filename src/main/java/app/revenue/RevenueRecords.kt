package app.revenue

/**
 * Container for revenue list
 */
internal class RevenueRecords(val records: List<RawRevenueHistoryRecord>)
