/*
 * Error callback that logs a failed parse of the embedded vendor list, with its throwable, at
 * SEVERE and returns Unit.
 */
package app.consent.vendorlist

import java.util.logging.Level
import consentlog.AppLogs

class EmbeddedParseErrorHandler : Function1<Throwable, Any> {
    override fun invoke(th : Throwable): Any {
        AppLogs.adLogger.log(Level.SEVERE, th) { "Error during parsing of embedded vendor list" }
        return Unit
    }
}
