package consentlog

import java.util.logging.Level
import java.util.logging.Logger

/**
 * Log facade of the consent screens: one java.util.logging logger that can be switched off.
 */
object AppLogs {

    /** The app's default log: uncaught coroutine failures go here. */
    @JvmField
    val defaultLog: DefaultLog = DefaultLog(Logger.getLogger("App"))

    @JvmField
    val logger: ConsentLog = ConsentLog(Logger.getLogger("Consent"))
}

class ConsentLog(val javaLogger: Logger) {

    @Volatile
    var isEnabled: Boolean = true

    fun log(level: Level = Level.CONFIG, message: String) {
        if (isEnabled) {
            javaLogger.log(level, message)
        }
    }
}
