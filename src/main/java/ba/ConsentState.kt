package ba

/**
 * State of the easy (message page) consent.
 */
enum class ConsentState { UNKNOWN, ACCEPTED, REJECTED }
