package mapkeys

/** A numeric map key, ordered by value. */
data class DoubleKey(val value: Double) : Comparable<DoubleKey> {
    override fun compareTo(other: DoubleKey): Int = value.compareTo(other.value)
}
