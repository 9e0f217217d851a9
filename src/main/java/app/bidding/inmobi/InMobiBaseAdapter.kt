/*
 * Shared base for InMobi adapters. It reports the pre-bid or post-bid InMobi network according to
 * preBidState. It takes its enabled state and price table from the subclass's AdConfig and its SDK
 * readiness from the InMobiSdk. These members are final, so a subclass only supplies config.
 */
package app.bidding.inmobi

import adapters.BaseAdapter
import app.mediation.PreBidState
import com.lorrafen.ads.AdNetwork
import inmobiconfig.AdConfig
import inmobisdk.InMobiSdk
import pricing.PriceKey
import java.util.SortedMap

internal abstract class InMobiBaseAdapter(
    val sdk: InMobiSdk,
) : BaseAdapter<Long>() {

    final override val adNetwork: AdNetwork
        get() {
            return when (preBidState) {
                PreBidState.PRE_BID -> AdNetwork.InMobiPreBid
                PreBidState.POST_BID -> AdNetwork.InMobiPostBid
            }
        }

    final override val isEnabled: Boolean
        get() {
            return config.isEnabled
        }

    final override val isSdkInitialized: Boolean
        get() {
            return sdk.isInitialized
        }

    final override val prices: SortedMap<PriceKey, Long>
        get() {
            return config.prices
        }

    abstract override val config: AdConfig
}
