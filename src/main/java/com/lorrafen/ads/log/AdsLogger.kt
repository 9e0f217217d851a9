package com.lorrafen.ads.log

import com.lorrafen.ads.AdLog
import com.lorrafen.ads.LogTag

/** The ads module's log, for the network routers. */
object AdsLogger {
    fun warning(message: String) = AdLog.w(LogTag.SDK, message)

    fun error(message: String, error: Throwable) = AdLog.e(LogTag.SDK, message, error)
}
