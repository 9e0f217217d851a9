package logging

import consentlog.AppLogs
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

    class Log {
        fun log(message: String) = debug(message)

        fun debug(message: String) = AppLogs.logger.log(Level.CONFIG, message)

        fun warning(message: String) = AppLogs.logger.log(Level.WARNING, message)

        fun error(message: String?, error: Throwable) {
            if (AppLogs.logger.isEnabled) {
                AppLogs.logger.javaLogger.log(Level.SEVERE, message, error)
            }
        }
    }
}
