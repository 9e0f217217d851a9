/*
 * Declares the callbacks that follow one auction: startAuction opens it, each attempt reports a
 * load start and then a result, or arrives as a reused result, and one of the two finish calls
 * closes it.
 */
package app.attempt

import pound.PoundSettings.PoundMode
import impression.ImpressionId
import bidding.Adapter
import bidding.AttemptKey
import bidding.AttemptResult
import bidding.BidTyped

internal interface AttemptTracker : BidTyped {

    fun startAuction(impressionId: ImpressionId, startTime: Long)
    fun onLoadStart(adapter: Adapter<*, *>, attemptKey: AttemptKey, adapterTimeout: Double?, ttl: Double, mode: PoundMode)
    fun onResult(result: AttemptResult<*>, attemptKey: AttemptKey)
    fun onResultReused(adapter: Adapter<*, *>, result: AttemptResult.Success<*>, adapterTimeout: Double?, ttl: Double, mode: PoundMode)
    /**
     * auctionError defaults to null, so callers without an auction-level error can omit it.
     */
    fun onAuctionFinish(winner: AttemptResult.Success<*>?, auctionError: String? = null)
    fun onAuctionFinishWithBidsReuse(winner: AttemptResult.Success<*>?)
    fun clearAll()
}
