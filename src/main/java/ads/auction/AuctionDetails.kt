package ads.auction

/** Outcome of one post-bid auction: the floor it ran at, how many bids came and the winning price. */
data class AuctionDetails(
    val priceFloor: Double,
    val bids: Int,
    val winnerPrice: Double,
)
