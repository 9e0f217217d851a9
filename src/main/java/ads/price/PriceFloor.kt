package ads.price

/** The lowest price a bid must reach, in the same unit as the impression revenue. */
data class PriceFloor(val value: Double)
