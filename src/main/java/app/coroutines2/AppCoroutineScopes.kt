/*
 * Holds two process-wide coroutine scopes, one on the main dispatcher and one on the default
 * dispatcher. Each scope has its own SupervisorJob, so one failing child does not cancel its
 * siblings. Both share a handler that logs uncaught exceptions at SEVERE when the default log is
 * enabled.
 */
package app.coroutines2

import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import consentlog.AppLogs
import java.util.logging.Level
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.AbstractCoroutineContextElement

object AppCoroutineScopes {

    val uiScope: CoroutineScope

    val backgroundScope: CoroutineScope

    /** The process-wide scope off the main thread, under the name the banner container uses. */
    val appScope: CoroutineScope get() = backgroundScope

    init {
        // Registering the element under CoroutineExceptionHandler.Key is what lets the coroutine
        // machinery find it as the handler for uncaught failures in both scopes.
        val exceptionHandler = ExceptionLoggingContext(CoroutineExceptionHandler.Key)
        uiScope = CoroutineScope(SupervisorJob() + Dispatchers.Main + exceptionHandler)
        backgroundScope = CoroutineScope(SupervisorJob() + Dispatchers.Default + exceptionHandler)
    }

    private class ExceptionLoggingContext(key: CoroutineContext.Key<*>) :
        AbstractCoroutineContextElement(key), CoroutineExceptionHandler {

        override fun handleException(context: CoroutineContext, exception: Throwable) {
            val log = AppLogs.defaultLog
            // When the log is disabled, the handler returns without recording the exception.
            if (!log.isEnabled) {
                return
            }
            log.logger.log(Level.SEVERE, "Unhandled Exception Received: ${exception.message}", exception)
        }
    }
}
