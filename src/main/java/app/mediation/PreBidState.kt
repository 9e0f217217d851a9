package app.mediation

/**
 * Whether an ad is bid for before the mediator's waterfall (pre-bid) or after it (post-bid);
 * label is the word the attempt logs put between "on" and the event name.
 */
enum class PreBidState(val label: String) {
    PRE_BID("PreBid"),
    POST_BID("PostBid"),
}
