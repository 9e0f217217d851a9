package app.revenue

import metrics.Metric
import money.Price

/**
 * Store holding a CPM value
 */
interface CpmStore : Metric<Price>
