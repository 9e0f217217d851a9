package consentcore

import consentlog.AppLogs
import ja.AppliesProvider
import java.util.logging.Level

/**
 * Where the consent screens send their events.
 */
fun interface ConsentAnalytics {
    fun logEvent(name: String, params: Map<String, String>)

    companion object {
        /** Writes the events to the consent log. */
        val LOG = ConsentAnalytics { name, params -> AppLogs.logger.log(Level.INFO, "[ConsentEvent] $name $params") }
    }
}

/**
 * Parameters every consent event carries.
 */
class ConsentInfo(private val appliesProvider: AppliesProvider) {
    fun params(): Map<String, String> = mapOf("region" to appliesProvider.region.name)
}
