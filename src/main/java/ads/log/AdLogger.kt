package ads.log

import ads.AdsLog
import java.util.logging.Level

/** Writes the banner cycle's records to the ads logger. */
object AdLogger {
    fun log(level: Level, message: String, error: Throwable? = null) {
        AdsLog.logger.delegate.log(level, message, error)
    }
}
