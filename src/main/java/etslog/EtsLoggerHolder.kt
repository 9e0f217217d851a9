package etslog

import java.util.logging.Level
import java.util.logging.Logger

/**
 * Logger of the ETS tracker; [EtsLog.isEnabled] tells whether its INFO records are printed.
 */
object EtsLoggerHolder {
    class EtsLog(val logger: Logger) {
        val isEnabled: Boolean
            get() = logger.isLoggable(Level.INFO)
    }

    val log = EtsLog(Logger.getLogger("Ets"))
}
