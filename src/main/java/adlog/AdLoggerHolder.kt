package adlog

import java.util.logging.Logger

/** A switchable java.util.logging logger of the ads module's parts. */
class LogHolder(name: String) {
    @Volatile
    var enabled: Boolean = true
    val logger: Logger = Logger.getLogger(name)
}

object AdLoggerHolder {
    @JvmStatic
    val log = LogHolder("Ads")
}
