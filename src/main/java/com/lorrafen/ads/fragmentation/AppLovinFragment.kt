/*
 * Describes AppLovin to the MoPub mediation setup. It gives the network identity, the MoPub
 * adapter class names for banner, interstitial and rewarded video, and a consent callback. It also
 * has a hook that edits the SDK configuration builder.
 */
package com.lorrafen.ads.fragmentation

import android.content.Context
import androidx.annotation.Keep
import com.lorrafen.ads.AdNetwork
import com.mopub.common.SdkConfiguration
import com.mopub.mobileads.AppLovinAdapterConfiguration
import com.mopub.mobileads.AppLovinBanner
import com.mopub.mobileads.AppLovinInterstitial
import com.mopub.mobileads.AppLovinRewardedVideo
import region.Region

@Keep
internal class AppLovinFragment(context: Context) : BaseAdNetworkFragment(context) {

    override val adNetwork: AdNetwork = AdNetwork.APPLOVIN

    override val moPubAdapters: List<String> = listOf(
        AppLovinBanner::class.java.name,
        AppLovinInterstitial::class.java.name,
        AppLovinRewardedVideo::class.java.name
    )

    override val boolConsentConsumer: ((Boolean, Region) -> Unit)? = AppLovinConsentConsumer(context)

    override fun modifyMoPubAdapterConfiguration(
        isEnabled: Boolean,
        builder: SdkConfiguration.Builder
    ): SdkConfiguration.Builder {
        return builder.apply {
            // Only the disabled case changes the builder, by removing the AppLovin adapter
            // configuration. An enabled network gets back the builder exactly as it was passed in.
            if (!isEnabled) {
                removeAdditionalNetwork(AppLovinAdapterConfiguration::class.java.name)
            }
        }
    }
}
