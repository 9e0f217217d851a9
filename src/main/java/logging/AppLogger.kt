package logging

import consentlog.AppLogs
import consentlog.ConsentLog
import java.util.logging.Level

/**
 * Short forms of [AppLogs] used by the consent screens: `AppLogger.log(message)` and, from Java,
 * `AppLogger.log.debug(...)`.
 */
object AppLogger {

    @JvmField
    val log: Log = Log()

    val logger: Log get() = log

    @JvmStatic
    fun log(message: String) = log.debug(message)

    /** Writes to [target]: the consent log here, the app's default log as `logger.AppLogger`. */
    open class Log(private val target: ConsentLog = AppLogs.logger) {
        fun log(message: String) = debug(message)

        fun debug(message: String) = target.log(Level.CONFIG, message)

        fun warning(message: String) = target.log(Level.WARNING, message)

        fun error(message: String) = target.log(Level.SEVERE, message)

        fun error(message: String?, error: Throwable) {
            if (target.isEnabled) {
                target.javaLogger.log(Level.SEVERE, message, error)
            }
        }
    }
}
