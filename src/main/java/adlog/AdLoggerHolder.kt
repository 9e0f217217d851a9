package adlog

import adlogging.AdLogger
import java.util.logging.Logger

/** [AdLogger] under the name the ads module's parts read: [logger] is its [delegate]. */
class LogHolder(name: String) : AdLogger(name) {
    val logger: Logger get() = delegate
}

object AdLoggerHolder {
    @JvmStatic
    val log = LogHolder("Ads")
}
