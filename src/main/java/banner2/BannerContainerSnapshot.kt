package banner2

/**
 * Holds the current state/metrics for the `BannerContainer`.
 */
data class BannerContainerSnapshot(
    val contextHashCode: Int,
    val frameLayoutHashCode: Int,
    val bannerHeight: Int,
    val verticalOffsetPx: Int,
    val bannerPosition: BannerPosition,
)
