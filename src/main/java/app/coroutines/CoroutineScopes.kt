package app.coroutines

import coroutineslog.CoroutinesLog
import dispatch.AppDispatchers
import f50.v2_2
import java.util.logging.Level
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope

object CoroutineScopes {

    /**
     * One handler instance is shared by both scopes, so uncaught failures in either are logged
     * alike.
     */
    private val exceptionHandler = ExceptionLogger(CoroutineExceptionHandler.Key)

    /**
     * In a + chain later elements replace earlier ones of the same key, so the dispatcher and
     * handler override any in v2_2.a().
     */
    val ioScope: CoroutineScope = CoroutineScope(
        v2_2.a() + AppDispatchers.ioDispatcher + exceptionHandler
    )

    val defaultScope: CoroutineScope = CoroutineScope(
        v2_2.a() + AppDispatchers.defaultDispatcher + exceptionHandler
    )

    private class ExceptionLogger(key: CoroutineContext.Key<*>) :
        AbstractCoroutineContextElement(key), CoroutineExceptionHandler {
        override fun handleException(context: CoroutineContext, exception: Throwable) {
            val logger = CoroutinesLog
            // With coroutine logging off nothing else is done with the exception.
            if (!logger.enabled) {
                return
            }
            androidx.constraintlayout.core.motion.a_2.b(
                "Unhandled Exception Received: ",
                exception.message,
                logger.delegate,
                Level.SEVERE,
                exception
            )
        }
    }

}
