/*
 * A predicate that reports whether the adapter for a named ad network is available for one ad type
 * and config.
 */
package app.mediation

import com.lorrafen.ads.config.AdConfig
import com.lorrafen.ads.AdType
import networkadapters.NetworkAdapter

class AdNetworkEnabledCheck(
    private val adapters: Map<String, NetworkAdapter>,
    private val adType: AdType,
    private val config: AdConfig
) : (String) -> Boolean {
    override fun invoke(adNetwork: String): Boolean {
        // A name with no adapter gives false.
        return adapters[adNetwork]?.isAvailable(adType, config) ?: false
    }
}
