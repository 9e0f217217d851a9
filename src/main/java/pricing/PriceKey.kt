package pricing

/** A price level of a network's ad units, ordered by price. */
data class PriceKey(val price: Double) : Comparable<PriceKey> {
    override fun compareTo(other: PriceKey) = price.compareTo(other.price)
}
