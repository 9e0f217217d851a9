package ca

/**
 * State of the ads (GDPR regulation) consent.
 */
enum class RegulationSwitchState { UNKNOWN, ACCEPTED, REJECTED }
