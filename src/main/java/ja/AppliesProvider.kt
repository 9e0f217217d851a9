package ja

import java.util.Locale

/**
 * Tells the user's privacy region.
 */
interface AppliesProvider {
    val region: Region
}

/**
 * Region from the device's country: the EU/EEA, Switzerland and the UK are [Region.EU].
 */
class LocaleAppliesProvider(private val locale: () -> Locale = { Locale.getDefault() }) : AppliesProvider {

    override val region: Region
        get() = when (locale().country.uppercase(Locale.ROOT)) {
            in GDPR_COUNTRIES -> Region.EU
            "US" -> Region.US
            else -> Region.OTHER
        }

    private companion object {
        val GDPR_COUNTRIES = setOf(
            "AT", "BE", "BG", "HR", "CY", "CZ", "DK", "EE", "FI", "FR", "DE", "GR", "HU", "IE", "IT",
            "LV", "LT", "LU", "MT", "NL", "PL", "PT", "RO", "SK", "SI", "ES", "SE", "IS", "LI", "NO",
            "CH", "GB"
        )
    }
}
