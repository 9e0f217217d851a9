/*
 * Packs two callbacks into one Function1 by kind: kind 0 passes a test-mode Boolean to
 * ApplovinFragment with arg as the Context, matching the input of AdNetworkConfig.enableTesting.
 * Every other kind builds a NavigationResult for a fragment from the same inputs that
 * AdFragmentFactoryLambda gives AdFragmentArgs.
 */
package ads.fragments

import android.content.Context

import androidx.fragment.app.Fragment

import com.lorrafen.ads.fragmentation.ApplovinFragment

import app.consent.wiring.ConsentFragmentFactory

import consent.navigation.NavigationArgs

import consent.config.ConfigArgs

import consent.screen.NavigationResult

class NavigationFactoryLambda(val arg: Any, val kind: Int) : Function1<Any?, Any?> {
    override operator fun invoke(p0: Any?): Any? {
        return when (kind) {
            0 -> {
                val enableTesting = p0 as Boolean
                ApplovinFragment.onEnableTesting(arg as Context, enableTesting)
            }
            else -> {
                val destinationFragment = p0 as Fragment
                val factory = arg as ConsentFragmentFactory
                val consent = factory.consent
                NavigationResult(
                    destinationFragment,
                    NavigationArgs(consent.pipelineAlias),
                    consent.uiManager.resourceProvider,
                    ConfigArgs(consent.consentConfig, factory.sdkConfig),
                    consent.uiManager.theme
                )
            }
        }
    }
}
