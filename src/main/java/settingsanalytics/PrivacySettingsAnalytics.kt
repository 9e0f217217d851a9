/*
 * Passes privacy settings events, their name and params unchanged, to the consent analytics.
 */
package settingsanalytics

import bb.PrivacySettingsLogger
import consentcore.ConsentAnalytics

internal class PrivacySettingsAnalytics(private val analytics: ConsentAnalytics) : PrivacySettingsLogger {
    override fun logEvent(eventName: String, params: Map<String, String>) = analytics.logEvent(eventName, params)
}
