package logging

import java.util.logging.Logger

/**
 * Logger of the app's watchdogs (ANR killer, main-thread monitor), under the modules' logger.
 */
object Loggers {

    @JvmField
    val logger = Holder(Logger.getLogger("com.lorrafen.anr"))

    /** [BaseLog] under the name the watchdogs read. */
    class Holder(logger: Logger) : BaseLog(logger) {
        /**
         * False while the logger's level (or its parent's) is OFF.
         */
        val isLoggable: Boolean
            get() = isEnabled
    }
}
