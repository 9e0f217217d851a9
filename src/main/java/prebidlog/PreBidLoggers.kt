package prebidlog

import adlogging.AdLogger

/** Logger of the pre-bid side. */
object AdmobLogger : AdLogger("Ads.PreBid")

/** Logger of the post-bid side. */
object AppLovinLogger : AdLogger("Ads.PostBid")
