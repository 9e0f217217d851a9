package sizing

import android.content.res.Resources
import com.lorrafen.ads.AdNetwork

enum class BannerSize { STANDARD }

class BannerDimensions(val width: Int, val height: Int, val size: BannerSize)

/** The banner placement's size. */
class BannerPlacement(val size: BannerSize)

/**
 * A size asked of a banner: [dimensions] preset for the [standardNetworks], otherwise the
 * resources' easy_banner size.
 */
class BannerSizeRequest(
    val resources: Resources,
    val dimensions: BannerDimensions?,
    private val standardNetworks: Set<AdNetwork>,
) {
    fun isStandard(network: AdNetwork): Boolean = network in standardNetworks
}
