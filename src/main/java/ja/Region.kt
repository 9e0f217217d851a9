package ja

/**
 * Privacy region of the user.
 */
enum class Region {
    EU, US_CA, US, OTHER;

    /** True where the GDPR consent applies. */
    fun appliesToRegion(): Boolean = this == EU
}
