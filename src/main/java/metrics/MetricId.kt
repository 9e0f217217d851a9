package metrics

/**
 * Names a metric; [key] is its preference key.
 */
data class MetricId(val key: String) {
    override fun toString(): String = key
}
