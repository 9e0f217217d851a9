/*
 * Error handler that logs a throwable at SEVERE level to the consent logger, and does nothing
 * while that logger is disabled.
 */
package app.consent.logging

import java.util.logging.Level
import consentlog.AppLogs
import consentlog.ConsentLog as AdLogger

class ConsentErrorLogger : (Throwable) -> Unit {

    override fun invoke(throwable: Throwable) {
        val adLogger: AdLogger = AppLogs.consentLogger
        if (adLogger.isEnabled) {
            adLogger.logger.log(Level.SEVERE, "Error received in stream EConsent", throwable)
        }
    }
}
