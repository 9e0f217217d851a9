package consentlog

import java.util.logging.Level
import java.util.logging.Logger

/**
 * Log facade of the consent screens: one java.util.logging logger that can be switched off.
 */
object AppLogs {

    /** The app's default log: uncaught coroutine failures go here. */
    @JvmField
    val defaultLog: ConsentLog = ConsentLog(Logger.getLogger("App"))

    @JvmField
    val logger: ConsentLog = ConsentLog(Logger.getLogger("Consent"))

    /** The same logger under the name the consent core and vendor list use. */
    @JvmField
    val adLogger: ConsentLog = logger

    /** The same logger under the name the consent sync and screens' loggers use. */
    @JvmField
    val consentLogger: ConsentLog = logger
}

class ConsentLog(val javaLogger: Logger) {

    @Volatile
    var isEnabled: Boolean = true

    val logger: Logger get() = javaLogger

    fun log(level: Level = Level.CONFIG, message: String) {
        if (isEnabled) {
            javaLogger.log(level, message)
        }
    }

    fun log(level: Level, error: Throwable? = null, message: () -> String) {
        if (isEnabled) {
            javaLogger.log(level, message(), error)
        }
    }

    fun debug(message: () -> String) = log(Level.CONFIG, null, message)

    fun error(message: String, error: Throwable) = log(Level.SEVERE, error) { message }
}
