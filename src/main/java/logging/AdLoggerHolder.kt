/*
 * Forwards messages to the ads logger only while that logger is enabled.
 */
package logging

import java.util.logging.Level

object AdLoggerHolder {
    object Logger {
        fun log(level: Level, message: String) = adlog.AdLoggerHolder.log.let {
            if (it.enabled) it.logger.log(level, message)
        }
    }
}
