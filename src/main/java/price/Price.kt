package price

/** A price floor, in the currency unit per thousand impressions. */
data class Price(val price: Double)
