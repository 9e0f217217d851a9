package logging

import java.util.logging.Level
import java.util.logging.Logger

/** A log category of the ads code: a java.util.logging logger that is on unless its level is OFF. */
open class BaseLog(name: String) {
    val logger: Logger = Logger.getLogger(name)
    val isEnabled: Boolean
        get() = logger.isLoggable(Level.SEVERE)

    inline fun d(message: () -> String) {
        if (isEnabled) logger.log(Level.FINE, message())
    }

    inline fun i(message: () -> String) {
        if (isEnabled) logger.log(Level.INFO, message())
    }
}
