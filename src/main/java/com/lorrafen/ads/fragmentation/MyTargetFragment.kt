/*
 * Describes myTarget for MoPub mediation. It implements the fragment contract directly instead of
 * extending BaseAdNetworkFragment, so it takes no context. It lists the banner, interstitial and
 * rewarded-video adapter class names and sets a boolean consent callback but no IAB consent
 * callback. It adds the myTarget adapter configuration to the builder only when the network is
 * enabled.
 */
package com.lorrafen.ads.fragmentation

import androidx.annotation.Keep
import com.lorrafen.ads.AdNetwork
import com.mopub.common.SdkConfiguration
import com.mopub.mobileads.MyTargetAdapterConfiguration
import com.mopub.mobileads.MyTargetMopubCustomEventInterstitial
import com.mopub.mobileads.MyTargetMopubCustomEventRewardedVideo
import com.my.target.ads.mediation.MyTargetMopubCustomEventBanner
import consent.IabConsentData

@Keep
internal class MyTargetFragment : AdNetworkFragmentContract {

    override val adNetwork: AdNetwork = AdNetwork.MYTARGET

    override val moPubAdapters: List<String> = listOf(
        MyTargetMopubCustomEventBanner::class.java.name,
        MyTargetMopubCustomEventInterstitial::class.java.name,
        MyTargetMopubCustomEventRewardedVideo::class.java.name
    )

    override val boolConsentConsumer: ((Boolean) -> Unit)? = MyTargetConsentConsumer

    override val iabConsentConsumer: ((IabConsentData) -> Unit)? = null

    override fun modifyMoPubAdapterConfiguration(
        isEnabled: Boolean,
        builder: SdkConfiguration.Builder
    ): SdkConfiguration.Builder {
        return builder.apply {
            if (isEnabled) {
                withAdditionalNetwork(MyTargetAdapterConfiguration::class.java.name)
            }
        }
    }
}
