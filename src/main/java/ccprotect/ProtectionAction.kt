package ccprotect

import impression.ImpressionData

/** The container's own inputs to its protection store. */
sealed class ProtectionAction {
    data class VisibilityChanged(val visible: Boolean) : ProtectionAction()
    /** A tap caught by the zone overlay. */
    data class HideZoneClick(val impressionData: ImpressionData) : ProtectionAction()
    /** The user's session started or stopped (the app came to or left the foreground). */
    data class SessionChanged(val active: Boolean) : ProtectionAction()
}
