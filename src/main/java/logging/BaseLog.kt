package logging

import java.util.logging.Level
import java.util.logging.Logger

/**
 * A log category: a java.util.logging logger that is on while it lets [gate] records through
 * (at SEVERE, unless its level is OFF).
 */
open class BaseLog(val logger: Logger, private val gate: Level = Level.SEVERE) {
    constructor(name: String) : this(Logger.getLogger(name))

    val isEnabled: Boolean
        get() = logger.isLoggable(gate)

    inline fun d(message: () -> String) {
        if (isEnabled) logger.log(Level.FINE, message())
    }

    inline fun i(message: () -> String) {
        if (isEnabled) logger.log(Level.INFO, message())
    }
}
