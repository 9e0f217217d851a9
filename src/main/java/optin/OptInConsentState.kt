package optin

/**
 * State of the consent asked in an opt-in region: nothing may be used before it is ACCEPTED.
 */
enum class OptInConsentState { UNKNOWN, ACCEPTED, REJECTED }
