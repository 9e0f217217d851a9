/*
 * Both kinds take a consent pair. Kind 0 decides whether GDPR consent data is complete, and any
 * other kind only logs that a move to the EU was detected.
 */
package consent.sync

import consent.ConsentState
import consent.GdprConsentStateInfo
import logs.AppLogs
import java.util.logging.Level

class ConsentFunction(@JvmField val kind: Int) : Function1<Any?, Any> {
    override fun invoke(p1: Any?): Any {
        // Both kinds cast the input to a pair first, so a non-pair input fails even for the
        // logging kind.
        val pair = p1 as Pair<*, *>
        return when (kind) {
            0 -> {
                val state = pair.first as ConsentState?
                val info = pair.second as GdprConsentStateInfo
                // Yields true only when the state is known and both list infos are present. For
                // example, a known state with a null ads-partner list info yields false.
                state != ConsentState.UNKNOWN && info.vendorListStateInfo != null && info.adsPartnerListStateInfo != null
            }
            else -> {
                val log = AppLogs.consentLogger
                val level = Level.FINE
                // Checking the flag first means the message never reaches the logger while consent
                // logging is off.
                if (log.isEnabled) {
                    log.logger.log(level, "[VendorList] move to EU detected")
                }
                Unit
            }
        }
    }
}
