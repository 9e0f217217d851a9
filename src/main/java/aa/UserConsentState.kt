package aa

/**
 * State of a consent the user can switch in the privacy settings (do not sell my data).
 */
enum class UserConsentState {
    UNKNOWN, ACCEPTED, REJECTED;

    fun isRejected(): Boolean = this == REJECTED
}
