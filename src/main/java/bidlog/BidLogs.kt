package bidlog

import logging.BaseLog

/** Log category of pre-bid ads. */
object PreBidLog : BaseLog("PreBid")

/** Log category of post-bid ads. */
object BiddingLog : BaseLog("Bidding")
