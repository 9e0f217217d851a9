/*
 * Packs two callbacks into one Function1 chosen by kind: kind 0 forwards an IAB consent status to
 * a BaseAdNetworkFragment, and every other kind builds AdFragmentArgs for a fragment. Because arg
 * and p0 are untyped, each branch casts them, so a mismatched pair throws ClassCastException.
 */
package ads.fragments

import androidx.fragment.app.Fragment

import com.lorrafen.ads.fragmentation.BaseAdNetworkFragment

import app.consent.wiring.ConsentFragmentFactory

import consent.ads.AdFragmentArgs

import consent.navigation.NavigationArgs

import consent.config.ConfigArgs

import consent2.ConsentStatus

class AdFragmentFactoryLambda(val arg: Any, val kind: Int) : Function1<Any?, Any?> {
    override operator fun invoke(p0: Any?): Any? {
        return when (kind) {
            0 -> {
                val iabStatus = p0 as ConsentStatus
                BaseAdNetworkFragment.onIabConsent(arg as BaseAdNetworkFragment, iabStatus)
            }
            else -> {
                val adFragment = p0 as Fragment
                val factory = arg as ConsentFragmentFactory
                val consent = factory.consent
                // Apart from the fragment, every value here is read from the factory's consent
                // object or from its sdkConfig.
                AdFragmentArgs(
                    adFragment,
                    NavigationArgs(consent.pipelineAlias),
                    consent.uiManager.resourceProvider,
                    ConfigArgs(consent.consentConfig, factory.sdkConfig),
                    consent.uiManager.theme
                )
            }
        }
    }
}
