package util

/**
 * The common value of all entries: true or false when they agree, null when they differ or there
 * are none.
 */
fun List<Boolean>.aggregate(): Boolean? = when {
    isEmpty() -> null
    all { it } -> true
    none { it } -> false
    else -> null
}
