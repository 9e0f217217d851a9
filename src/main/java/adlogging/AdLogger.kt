package adlogging

import java.util.logging.Logger

/** A switchable java.util.logging logger of one part of the app (ads, coroutine scopes). */
open class AdLogger(name: String) {
    @Volatile
    var enabled: Boolean = true
    val delegate: Logger = Logger.getLogger(name)
}
