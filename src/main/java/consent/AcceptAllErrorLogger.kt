/*
 * Logs a throwable from the accept-all consent flow at SEVERE, only when the shared AppLogs logger
 * is enabled.
 */
package consent

import java.util.logging.Level
import consentlog.AppLogs

class AcceptAllErrorLogger : (Throwable) -> Unit {
  override fun invoke(it: Throwable) {
    val logger = AppLogs.logger
    if (logger.isEnabled) {
      logger.javaLogger.log(Level.SEVERE, "[GdprConsentManager] Consent acceptAll error", it)
    }
  }
}
