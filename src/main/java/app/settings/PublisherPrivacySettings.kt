package app.settings

/**
 * Represents the GDPR/COPPA/CCPA/GPP related settings provided by publisher.
 *
 * @property gdprConsentString GDPR consent string.
 * @property subjectToGdpr Pass true if subject is under GDPR regulations or false if not.
 * @property consentGranted Pass true if the user has granted consent or false if the user has not granted consent.
 * @property coppa Pass true if the content is subject to COPPA.
 * @property ccpa USP String for CCPA/CPRA compliance.
 * @property gppString Global Privacy Platform (GPP) consent string value.
 * @property gppIds Global Privacy Platform (GPP) legal frameworks list.
 * @property nonPersonalized Whether ads should be requested as Non-Personalized.
 * */
data class PublisherPrivacySettings(
    val gdprConsentString: String?,
    val subjectToGdpr: Boolean?,
    val consentGranted: Boolean?,
    val coppa: Boolean?,
    val ccpa: String?,
    val gppString: String?,
    val gppIds: List<Int>?,
    val nonPersonalized: Boolean?
)
