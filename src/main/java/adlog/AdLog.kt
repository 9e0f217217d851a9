package adlog

import logging.BaseLog

/** Log category of ads outside bidding. */
object AdLog : BaseLog("Ad")
