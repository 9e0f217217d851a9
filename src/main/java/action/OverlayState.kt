package action

import ccprotectconfig.OverlayPlace

/** The overlay drawn over the banner: none, one over the whole banner, or a zone of it. */
sealed class OverlayState {
    object Default : OverlayState()
    object OverlayDrawable : OverlayState()
    /** [zone] is the overlay's width in percent of the banner's, at [place]. */
    data class Zoned(val place: OverlayPlace, val zone: Int) : OverlayState()
}
