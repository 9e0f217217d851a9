package networkadapters

import com.lorrafen.ads.AdType
import com.lorrafen.ads.config.AdConfig

/** An ad network as the mediation sees it: whether it can serve the given ad type under the config. */
interface NetworkAdapter {
    fun isAvailable(adType: AdType, config: AdConfig): Boolean
}
