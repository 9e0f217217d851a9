package bb

/**
 * Events that the privacy settings page sends through `action://event`.
 */
interface PrivacySettingsLogger {
    fun logEvent(eventName: String, params: Map<String, String>)
}
