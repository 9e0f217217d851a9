package etsdata

/**
 * One event as the event server takes it; [parameters] is the JSON of the event's parameters.
 */
class EtsPayload(
    val timestamp: Long,
    val eventName: String,
    val parameters: String,
    val context: String?
)
