/*
 * Reports a sync error as a gdpr_gpp_error analytics event. The event carries the logger's common
 * params and the error message under the issue key.
 */
package consent.sync

import com.lorrafen.analytics.event.CustomEvent

class GdprErrorHandler(@JvmField val component: ConsentSyncManager) : Function1<Throwable, Unit> {
    override fun invoke(error: Throwable) {
        val logger = component.eventLogger
        val message = error.message
        // An error message can be null; the fixed fallback text keeps the issue param present.
        val errorMessage = message ?: "unknown error"
        val event = CustomEvent.Builder("gdpr_gpp_error", false, false, 8)
        logger.commonParams.applyTo(event)
        event.putParam(errorMessage, "issue")
        val built = event.build()
        logger.analytics.send(built)
    }
}
