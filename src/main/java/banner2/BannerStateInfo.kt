/*
 * Pairs a state code, using BannerImpl's 0 to 4 scheme, with its banner.
 */
package banner2

internal data class BannerStateInfo(
    val state: Int,
    val banner: Banner,
)
