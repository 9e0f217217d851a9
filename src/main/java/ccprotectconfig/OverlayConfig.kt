package ccprotectconfig

/** Where a zone overlay sits over the banner: at its right edge, its left edge or its middle. */
enum class OverlayPlace { RIGHT, LEFT, CENTER }

/**
 * Click protection of a banner container: a shown banner gets a zone overlay [zone] percent wide
 * at [place] (none for 0); with [fullOverlayOnClick] a clicked banner is covered whole, so a
 * second tap is caught.
 */
data class OverlayConfig(
    val place: OverlayPlace = OverlayPlace.RIGHT,
    val zone: Int = 0,
    val fullOverlayOnClick: Boolean = false,
)
