/*
 * Logs uncaught coroutine failures from the banner container's scope at SEVERE, with the exception
 * attached, and does nothing else with them.
 */
package banner2

import bannerlog.BannerLog
import java.util.logging.Level
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler

/**
 * Registered under CoroutineExceptionHandler.Key so the coroutine machinery finds it in the
 * context.
 */
internal class BannerExceptionHandler(
    handler: CoroutineExceptionHandler.Key) :
    AbstractCoroutineContextElement(handler), CoroutineExceptionHandler {

    override fun handleException(context: CoroutineContext, exception: Throwable) {
        val log = BannerLog.log
        // With logging off, the exception is dropped without a trace.
        if (!log.isEnabled) {
            return
        }
        log.logger.log(Level.SEVERE, "BannerContainer has a coroutine exception: ${exception.message}", exception)
    }
}
