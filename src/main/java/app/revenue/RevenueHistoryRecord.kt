package app.revenue

import money.Price

/**
 * Container for revenue information in a structured way
 */
data class RevenueHistoryRecord(val time: Long, val price: Price)
