package coroutineslog

import java.util.logging.Logger

/**
 * Log of the app's coroutine scopes: uncaught failures go to [delegate] while [enabled].
 */
object CoroutinesLog {

    @Volatile
    var enabled: Boolean = true

    val delegate: Logger = Logger.getLogger("Coroutines")
}
