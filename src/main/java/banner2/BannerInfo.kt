/*
 * Describes a banner by its placement name and its placement size.
 */
package banner2

import sizing.BannerPlacement

/**
 * Common banner information
 */
internal interface BannerInfo {
    val placement: String
    val size: BannerPlacement
}
