package coroutineslog

import adlogging.AdLogger

/**
 * Log of the app's coroutine scopes: uncaught failures go to [delegate] while [enabled].
 */
object CoroutinesLog : AdLogger("Coroutines")
