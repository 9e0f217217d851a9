package logging

import java.util.logging.Level
import java.util.logging.Logger

/**
 * A module's logger: the java.util.logging logger of the module's package, shown under the
 * module's name. Whatever handler the module attaches to that logger decides what is printed.
 */
open class AdLogger(val name: String, packageName: String) : BaseLog(packageName) {

    val javaLogger: Logger get() = logger

    companion object {
        /** Logs to the ads module's log. */
        @JvmStatic
        fun log(message: String) = AdLoggerHolder.Logger.log(Level.INFO, message)
    }
}
