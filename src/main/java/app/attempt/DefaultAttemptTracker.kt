/*
 * Keeps one state object per load attempt during an auction and, at the end, reports them as one
 * auction through AdAttemptReporter. startAuction opens a pending auction, onLoadStart stores a
 * state under its AttemptKey, and onResult or onResultReused fills in timing, price and outcome.
 * The full finish marks the winner, reports every attempt and empties the map. The bids-reuse
 * finish reports only completed attempts and keeps the rest.
 */
package app.attempt

import app.mediation.PreBidState
import app.mediation.toLogger
import pound.PoundSettings.PoundMode
import com.lorrafen.ads.AdType
import java.util.Collections
import java.util.Locale
import logging.AdLogger
import text.hasText
import events.Analytics
import time.Clock
import impression.ImpressionId
import bidding.Adapter
import bidding.AttemptKey
import bidding.AttemptResult
import auctionreport.Auction
import auctionreport.AttemptData.AttemptState

internal class DefaultAttemptTracker(
    override val bidType: PreBidState,
    private val adType: AdType,
    private val calendar: Clock,
    analytics: Analytics,
    adUnitId: String?
) : AttemptTracker {

    private val logger: AdLogger = bidType.toLogger()
    private val tag = "[${bidType.label}AttemptTracker-$adType]"
    private val auctionReporter = AdAttemptReporter(bidType, analytics, adUnitId)

    /**
     * Set by startAuction and reset by both finish methods; while it is null, finishing sends no
     * report.
     */
    private var pendingAuction: Auction.Pending? = null
    /**
     * Each call on the map is synchronized. Keys are AttemptKey values, so a second onLoadStart
     * with an equal key replaces the earlier state.
     */
    private val attempts: MutableMap<AttemptKey, AttemptState> =
        Collections.synchronizedMap(mutableMapOf())

    override fun startAuction(impressionId: ImpressionId, startTime: Long) {
        pendingAuction = Auction.Pending(bidType, adType, impressionId, startTime)
    }

    override fun onLoadStart(
        adapter: Adapter<*, *>,
        attemptKey: AttemptKey,
        adapterTimeout: Double?,
        ttl: Double,
        mode: PoundMode
    ) {
        logger.trace { "$tag on${bidType.label}LoadStart $attemptKey" }

        val attemptState = AttemptState(
            adNetwork = adapter.adNetwork.networkName.lowercase(Locale.ROOT),
            price = adapter.price,
            priority = adapter.priority,
            poundMode = mode,
            adapterTimeout = adapterTimeout,
            cacheTtl = ttl
        ).apply {
            // Load time is measured from this stamp: started at 1000 and answered at 1350 gives
            // 350.
            startTime = calendar.now()
            value = attemptKey.value
        }
        attempts[attemptKey] = attemptState
    }

    override fun onResult(result: AttemptResult<*>, attemptKey: AttemptKey) {
        logger.trace {
            "$tag on${bidType.label}Result (success: ${result is AttemptResult.Success<*>}) for $attemptKey"
        }
        updateAttemptState(attemptKey, result)
    }

    override fun onResultReused(
        adapter: Adapter<*, *>,
        result: AttemptResult.Success<*>,
        adapterTimeout: Double?,
        ttl: Double,
        mode: PoundMode
    ) {
        // No key is passed in for a reused bid, so it is rebuilt from the result's own network,
        // value and id.
        val attemptKey = result.run { AttemptKey(adNetwork, value, id) }
        // A reused result needs a nonzero reuse count; otherwise only an error is logged and
        // nothing is recorded.
        if (result.reusedCount != 0) {
            logger.trace {
                "$tag on${bidType.label}ResultReused: (${adapter.adNetwork}, ${result.value}). Reused: ${result.reusedCount}"
            }
            // onLoadStart must come first, because updateAttemptState ignores keys that have no
            // stored state.
            onLoadStart(adapter, attemptKey, adapterTimeout, ttl, mode)
            onResult(result, attemptKey)
        } else {
            logger.error {
                "$tag on${bidType.label}ResultReused with reused==0: ${adapter.adNetwork}, ${result.value}. Reused: ${result.reusedCount}"
            }
        }
    }

    override fun onAuctionFinish(winner: AttemptResult.Success<*>?, auctionError: String?) {
        val pending = pendingAuction
        if (pending != null) {
            val attemptsInfo = pending.attempts
            // A winner is matched on both network and id. With winner (X, 7), attempt (X, 7) is
            // marked winner, a successful (X, 8) gets "Low Bid Price", and attempts of other
            // networks fall to the else branch.
            attempts.forEach { (key, value) ->
                val isWinner = winner != null && (key.adNetwork == winner.adNetwork) && (key.id == winner.id)
                if (winner != null && (key.adNetwork == winner.adNetwork)) {
                    if (isWinner) {
                        value.isWinner = true
                    } else {
                        if (value.isSuccess) {
                            value.error = "Low Bid Price"
                        }
                    }
                } else {
                    // Outside the winner's network, a load time still at zero becomes the time
                    // since start. That covers an unanswered attempt, or a reused bid zeroed in
                    // updateAttemptState. An attempt that never completed also takes the auction
                    // error, when one is given.
                    if (value.loadTime == 0L) {
                        value.loadTime = calendar.now() - value.startTime
                    }
                    if (!value.isCompleted && auctionError != null) {
                        value.error = auctionError
                    }
                }
                value.adSource = winner?.listener?.model?.adSource
                attemptsInfo.add(value.toData())
            }

            val auction = Auction(
                bidType = pending.bidType,
                adType = pending.adType,
                impressionId = pending.impressionId,
                startTime = pending.startTime,
                attempts = attemptsInfo
            )
            auctionReporter.sendAttemptEvent(auction)
        }

        // Runs even when no auction was started, so this round's states do not carry into the next
        // one.
        attempts.clear()
        pendingAuction = null
    }

    override fun onAuctionFinishWithBidsReuse(winner: AttemptResult.Success<*>?) {
        val pending = pendingAuction
        if (pending != null) {
            val attemptsInfo = pending.attempts
            // Only completed attempts are reported; the others stay for later reuse.
            val completedBids = attempts.filter { it.value.isCompleted }
            completedBids.forEach { (key, value) ->
                attempts.remove(key)
                // Here the winner is matched by id, as in onAuctionFinish.
                val isWinner = winner != null && (key.adNetwork == winner.adNetwork) && (key.id == winner.id)
                // Unlike onAuctionFinish, attempts outside the winner's network get neither a
                // filled-in load time nor an auction error here.
                if (winner != null && (key.adNetwork == winner.adNetwork)) {
                    if (isWinner) {
                        value.isWinner = true
                    } else {
                        if (value.isSuccess) {
                            value.error = "Low Bid Price"
                        }
                    }
                }
                value.adSource = winner?.listener?.model?.adSource
                attemptsInfo.add(value.toData())
            }

            val auction = Auction(
                bidType = pending.bidType,
                adType = pending.adType,
                impressionId = pending.impressionId,
                startTime = pending.startTime,
                attempts = attemptsInfo
            )
            auctionReporter.sendAttemptEvent(auction)
        }
        logger.trace { "$tag onAuctionFinishWithBidsReuse bids left: ${attempts.keys}" }
        // Unfinished bids stay in attempts, but the pending auction is dropped, so startAuction
        // must run again before the next report.
        pendingAuction = null
    }

    override fun clearAll() {
        logger.trace { "$tag clearAllAttemptsInfo" }
        attempts.clear()
    }

    private fun updateAttemptState(attemptKey: AttemptKey, result: AttemptResult<*>) {
        // A result whose key was never started, or was already cleared, is ignored.
        val attemptState = attempts[attemptKey]
            ?: return
        with(attemptState) {
            loadTime = calendar.now() - startTime
            isCompleted = true
            when (result) {
                is AttemptResult.Success<*> -> {
                    val listener = result.listener
                    impressionH = listener.model.impressionH
                    impressionW = listener.model.impressionW
                    mediatorName = listener.model.network.networkName
                    isSuccess = true
                    price = result.price
                    when {
                        // A reused result with a positive count moves startTime to the model's
                        // load timestamp and sets loadTime to zero. A reused result with a count
                        // of zero or below only copies the count.
                        result.reused && result.reusedCount > 0 -> {
                            reusedCount = result.reusedCount
                            startTime = listener.model.loadTimestamp
                            loadTime = 0
                        }

                        result.reused -> {
                            reusedCount = result.reusedCount
                        }
                    }
                }

                is AttemptResult.Failure -> {
                    // The failure message is kept when hasText accepts it, else "Unknown error" is
                    // used; a price key, when present, overrides the price.
                    this.error = result.errorMessage.takeIf { hasText(it) } ?: "Unknown error"
                    result.priceKey?.let {
                        this.price = it.price
                    }
                }
            }
        }
    }
}
