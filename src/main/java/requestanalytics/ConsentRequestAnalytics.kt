/*
 * Sends the consent request screen's events to the consent analytics, each with the consent info
 * params.
 */
package requestanalytics

import consentcore.ConsentAnalytics
import consentcore.ConsentInfo
import za.ConsentLogger

internal class ConsentRequestAnalytics(
    private val consentInfo: ConsentInfo,
    private val analytics: ConsentAnalytics,
) : ConsentLogger {

    /**
     * Adds the url and screen to the consent params; if a key is shared, the added value wins.
     */
    override fun logPrivacyPolicyClick(policyUrl: String, screenName: String) =
        analytics.logEvent("consent_policy_click", consentInfo.params() + mapOf("url" to policyUrl, "screen" to screenName))

    override fun logConsentApproved() = analytics.logEvent("consent_easy_accepted", consentInfo.params())

    override fun logRegulationApproved() = analytics.logEvent("consent_ads_accepted", consentInfo.params())
}
