package money

/**
 * An amount of money in the ad networks' unit (CPM, in dollars).
 */
data class Price(val value: Double)
