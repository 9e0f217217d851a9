package za

/**
 * Events of the consent request screen.
 */
interface ConsentLogger {
    fun logPrivacyPolicyClick(policyUrl: String, screenName: String)
    fun logConsentApproved()
    fun logRegulationApproved()
}
