package etsevent

/**
 * Outcome of sending events to the event server.
 */
enum class EtsResult {
    OK,
    ERROR_UNKNOWN,
    ERROR_REQUEST_BLOCKED,
    ERROR_CONFIG_DISABLED,
    ERROR_EVENTS_NOT_ENABLED,
    ERROR_NO_CONNECTION,
    ERROR_SERVER_NOT_AVAILABLE
}
