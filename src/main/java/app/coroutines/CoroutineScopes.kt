/*
 * Provides two process-wide coroutine scopes, one on the IO dispatcher and one on the default
 * dispatcher, and both share one exception logger. Each scope has its own SupervisorJob, so a
 * failing child does not cancel its siblings or the scope. Failures that no coroutine handles go
 * to the shared handler instead.
 */
package app.coroutines

import coroutineslog.CoroutinesLog
import dispatchers.AppDispatchers
import java.util.logging.Level
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob

object CoroutineScopes {

    /**
     * Registered under CoroutineExceptionHandler.Key, so coroutines find it in the handler slot of
     * their context.
     */
    private val exceptionHandler = ExceptionLogger(CoroutineExceptionHandler.Key)

    /**
     * In a + chain later elements replace earlier ones of the same key, so the dispatcher and
     * handler override any in SupervisorJob().
     */
    val ioScope: CoroutineScope = CoroutineScope(
        SupervisorJob() + AppDispatchers.io + exceptionHandler
    )

    val defaultScope: CoroutineScope = CoroutineScope(
        SupervisorJob() + AppDispatchers.default + exceptionHandler
    )

    private class ExceptionLogger(key: CoroutineContext.Key<*>) :
        AbstractCoroutineContextElement(key), CoroutineExceptionHandler {
        override fun handleException(context: CoroutineContext, exception: Throwable) {
            val logger = CoroutinesLog
            // When the coroutine log is disabled, the exception is dropped without any output.
            if (!logger.enabled) {
                return
            }
            logger.delegate.log(
                Level.SEVERE,
                "Unhandled Exception Received: " + exception.message,
                exception
            )
        }
    }

}
