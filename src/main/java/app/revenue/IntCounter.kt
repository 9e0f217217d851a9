package app.revenue

import metrics.Metric

/**
 * Int counter
 */
interface IntCounter : Metric<Int>
