/*
 * Sends one analytics event per finished auction. The event name depends on the bid type, and it
 * carries the impression id, ad type, start time, optional ad unit and the whole auction
 * serialized as JSON.
 */
package app.attempt

import app.mediation.PreBidState
import com.lorrafen.analytics.event.Event
import com.google.gson.Gson
import events.Analytics
import bidding.BidTyped
import auctionreport.Auction

internal class AdAttemptReporter(
    override val bidType: PreBidState,
    private val analytics: Analytics,
    private val adUnitId: String?
) : BidTyped {

    /**
     * Built only on the first send, then reused for every later event.
     */
    private val gson: Gson by lazy { Gson() }

    fun sendAttemptEvent(auction: Auction) {
        val event = when (bidType) {
            PreBidState.PRE_BID -> "ad_attempt_prebid"
            PreBidState.POST_BID -> "ad_attempt_postbid"
        }
        Event.Builder(event, false, false).apply {
            auction.impressionId.applyTo(this)
            setParameter(auction.adType, "ad_type")
            // The auction's start time is sent under the key "tmax".
            params.putLong("tmax", auction.startTime)
            // Left out entirely when no ad unit id was given.
            adUnitId?.let { setParameter(it, "adunit") }
            setParameter(gson.toJson(auction, Auction::class.java), "auction")
        }.deploy().send(analytics)
    }
}
