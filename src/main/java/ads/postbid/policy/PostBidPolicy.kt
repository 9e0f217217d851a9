package ads.postbid.policy

import ads.price.PriceFloor

/**
 * Decides whether a post-bid auction follows a mediator load that failed at a price floor: at
 * most [maxAttempts] auctions per controller cycle, none at a floor below [minPrice].
 */
class PostBidPolicy(private val maxAttempts: Int, private val minPrice: Double) {
    private var attempts = 0

    /** True when no auction can follow this one: attempts run out, or [priceFloor] is already the lowest. */
    fun isLastAttempt(priceFloor: PriceFloor): Boolean =
        attempts + 1 >= maxAttempts || priceFloor.value <= minPrice

    /** True when an auction may run at [priceFloor]; each such answer uses up one attempt. */
    fun check(priceFloor: PriceFloor): Boolean {
        if (attempts >= maxAttempts || priceFloor.value < minPrice) return false
        attempts++
        return true
    }

    fun reset() {
        attempts = 0
    }
}
