package metrics

/**
 * A metric's value over the whole install, in this session, and since the last new session.
 */
data class MetricSnapshot<out T>(val total: T, val session: T, val newSession: T)
