package ads

import java.util.logging.Level
import java.util.logging.Logger

/**
 * Logger of the ads code; [Log.enabled] tells whether its detail (FINE) records are printed.
 */
object AdsLog {
    class Log(val delegate: Logger) {
        val enabled: Boolean
            get() = delegate.isLoggable(Level.FINE)
    }

    val logger = Log(Logger.getLogger("Ads"))
}
