package bidding

import inmobisdk.InMobiSdk

/** What a bid adapter is built with. */
class BidAdapterContext(val sdk: InMobiSdk)
