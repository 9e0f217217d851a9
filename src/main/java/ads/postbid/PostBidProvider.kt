package ads.postbid

import ads.auction.AuctionDetails
import ads.log.AdLogger
import ads.price.PriceFloor
import ads.result.BidAuctionResult
import banner2.BannerImpl
import java.util.logging.Level
import kotlinx.coroutines.Job
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import ads.impression.revenue

/** One post-bid network: its banner at a price of at least the floor, or null for no bid. */
internal fun interface PostBidBidder {
    suspend fun bid(priceFloor: Double, params: PostBidParams): BannerImpl?
}

/**
 * Post-bid auction: asks all bidders at once and keeps the best bid above the floor (the higher of
 * the given floor and the settings' minimum price). With priority the floor is a banner already
 * held, so a bid must beat it, not just match it. Losing banners are destroyed.
 */
internal class PostBidProvider(private val bidders: List<PostBidBidder>) {
    private val lock = Any()
    private var auction: Job? = null
    private var best: BannerImpl? = null
    private var bids = 0
    private var floor = 0.0

    val isInitialized: Boolean
        get() = bidders.isNotEmpty()

    /** True while a running auction already holds a winner. */
    val isReady: Boolean
        get() = synchronized(lock) { best != null }

    suspend fun load(priceFloor: PriceFloor?, isPriority: Boolean, params: PostBidParams): BidAuctionResult =
        coroutineScope {
            val floor = maxOf(priceFloor?.value ?: 0.0, params.minPrice)
            // A winner left by an auction that nobody took is dropped.
            val stale = synchronized(lock) {
                this@PostBidProvider.floor = floor
                bids = 0
                best.also { best = null }
            }
            stale?.destroy()
            val job = launch {
                for (bidder in bidders) {
                    launch { bidder.bid(floor, params)?.let { offer(it, isPriority) } }
                }
            }
            synchronized(lock) { auction = job }
            job.join()
            take() ?: BidAuctionResult.Fail("No bid above $floor")
        }

    /**
     * Stops the auction and hands over its winner so far; the caller destroys it or shows it.
     * [notify] logs the interruption.
     */
    fun cancel(destroy: Boolean, notify: Boolean): BidAuctionResult? {
        val job = synchronized(lock) { auction.also { auction = null } }
        // Taken before the cancel, which would let the ending auction take the winner itself.
        val result = take()
        job?.cancel()
        if (notify) AdLogger.log(Level.INFO, "[PostBid] Auction cancelled (destroy: $destroy) with $result")
        return result
    }

    private fun offer(banner: BannerImpl, isPriority: Boolean) {
        val price = banner.impressionData.revenue
        val loser = synchronized(lock) {
            bids++
            val current = best
            val beatsFloor = if (isPriority) price > floor else price >= floor
            if (beatsFloor && (current == null || price > current.impressionData.revenue)) {
                best = banner
                current
            } else {
                banner
            }
        }
        loser?.destroy()
    }

    private fun take(): BidAuctionResult.Success? = synchronized(lock) {
        val winner = best ?: return@synchronized null
        best = null
        BidAuctionResult.Success(winner, AuctionDetails(floor, bids, winner.impressionData.revenue))
    }
}
