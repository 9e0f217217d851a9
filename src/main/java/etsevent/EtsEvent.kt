package etsevent

import android.os.Bundle

/**
 * An event for the event server, logged at [ts].
 */
class EtsEvent(
    val eventName: String,
    val parameters: Bundle,
    val ts: Long,
    val context: String?
)
