/*
 * Supplies HyprMX's entry for MoPub mediation. It gives the network identity, the adapter class
 * names for banner, rewarded video and interstitial, and a hook that registers HyprMX in the SDK
 * configuration builder.
 */
package com.lorrafen.ads.fragmentation

import android.content.Context
import androidx.annotation.Keep
import com.lorrafen.ads.AdNetwork
import com.mopub.common.SdkConfiguration
import com.mopub.mobileads.HyprMXAdapterConfiguration
import com.mopub.mobileads.HyprMXBanner
import com.mopub.mobileads.HyprMXInterstitial
import com.mopub.mobileads.HyprMXRewardedVideo
import com.mopub.mobileads.HyprMxRouter

@Keep
internal class HyprMXFragment(context: Context) : BaseAdNetworkFragment(context) {

    override val adNetwork: AdNetwork = AdNetwork.HYPRMX

    override val moPubAdapters: List<String> = listOf(
        HyprMXBanner::class.java.name,
        HyprMXRewardedVideo::class.java.name,
        HyprMXInterstitial::class.java.name
    )

    override fun modifyMoPubAdapterConfiguration(
        isEnabled: Boolean,
        builder: SdkConfiguration.Builder
    ): SdkConfiguration.Builder {
        return builder.apply {
            // When enabled, the builder gets the adapter configuration class and a mediated
            // network configuration that HyprMxRouter builds from the context, both under the same
            // class name. When disabled, the builder comes back unchanged.
            if (isEnabled) {
                withAdditionalNetwork(HyprMXAdapterConfiguration::class.java.name)
                    .withMediatedNetworkConfiguration(
                        HyprMXAdapterConfiguration::class.java.name,
                        HyprMxRouter.createNetworkConfiguration(context)
                    )
            }
        }
    }
}
