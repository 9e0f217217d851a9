/*
 * Gives a network adapter, priced by String values, its shared properties. Its network identity
 * follows the bid type, enabled state and price table come from the subclass's config, and
 * readiness is asked of the initializer each time.
 */
package app.adapter

import app.mediation.PreBidState
import com.lorrafen.ads.AdNetwork
import adnetwork.AdNetworkAdapter
import sdk.Initializer
import adconfig.AdNetworkConfig
import pricing.PriceKey
import java.util.SortedMap

internal abstract class BaseAdNetworkAdapter(
    val initializer: Initializer
) : AdNetworkAdapter<String>() {

    override val adNetwork: AdNetwork
        get() = when (bidType) {
            PreBidState.PRE_BID -> AdNetwork.OguryPreBid
            PreBidState.POST_BID -> AdNetwork.OguryPostBid
        }

    override val isEnabled: Boolean
        get() = config.isEnabled

    override val isInitialized: Boolean
        get() = initializer.isInitialized()

    override val priceMap: SortedMap<PriceKey, String>
        get() = config.priceMap

    abstract override val config: AdNetworkConfig
}
