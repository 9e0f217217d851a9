package consent

/**
 * State of the GDPR consent in the consent store: PARTIAL when only some purposes or vendors
 * were accepted.
 */
enum class ConsentState { UNKNOWN, ACCEPTED, REJECTED, PARTIAL }
