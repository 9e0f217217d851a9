package region

/** The privacy law region the user is in, which decides how consent is asked and passed on. */
enum class Region {
    EU,
    US,
    US_CA,
    OPT_IN,
    COPPA,
    OTHER,
    UNKNOWN
}
