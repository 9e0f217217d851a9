package util

/**
 * A value that may be absent; [Some] holds one.
 */
sealed class Option<out T>

data class Some<out T>(val value: T) : Option<T>()
