/*
 * Builds each consent-flow fragment with constructor arguments drawn from one ConsentComponent,
 * instead of relying on an empty constructor. instantiate matches the requested class name against
 * seven fragment classes and gives each one the navigator, consent manager, resource provider and
 * analytics objects it needs. Any other name falls back to the default FragmentFactory. Several
 * screens wrap the same navigationRouter in their own navigator types. The purposes and partners
 * screens share one melraNoLogger created with the factory.
 */
package com.lorrafen.consent2.ui.consent

import android.app.Activity
import android.content.Context
import app.consent.block.BlockAppFragment
import app.consent.block.BlockAppViewModelFactory
import app.consent.block.BlockMode
import navigation.BlockCallbacks
import state.BlockAppUiState
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentFactory
import com.lorrafen.consent2.ui.adpreferences.partners.PartnersFragment
import com.lorrafen.consent2.ui.adpreferences.partners.PartnersViewModelFactory
import com.lorrafen.consent2.ui.adpreferences.purposelearnmore.PurposeLearnMoreFragment
import com.lorrafen.consent2.ui.adpreferences.purposelearnmore.PurposeLearnMoreViewModelFactory
import com.lorrafen.consent2.ui.adpreferences.purposes.PurposeDataProvider
import com.lorrafen.consent2.ui.adpreferences.purposes.PurposesFragment
import com.lorrafen.consent2.ui.adpreferences.purposes.PurposesViewModelFactory
import com.lorrafen.consent2.ui.browser.BrowserFragment
import com.lorrafen.consent2.ui.consentrequest.ConsentRequestFragment
import com.lorrafen.consent2.ui.consentrequest.ConsentRequestViewModelFactory
import com.lorrafen.consent2.ui.privacysettings.PrivacySettingsFragment
import com.lorrafen.consent2.ui.privacysettings.PrivacySettingsViewModelFactory
import requestnavigation.ConsentRequestNavigationAdapter
import requestanalytics.ConsentRequestAnalytics
import xa.BrowserNavigator
import cb.PrivacySettingsNavigator
import settingsanalytics.PrivacySettingsAnalytics
import logging.ConsentEventLogger
import adprefslogger.ConsentEventLoggerImpl
import navigation.ConsentNavigator
import consentcore.ConsentComponent
import consentcore.ConsentAnalytics as Analytics

/**
 * context is used only by the privacy settings view model and by the block screen's close action.
 * consent and analytics supply every other dependency on each call.
 */
internal class ConsentFragmentFactory(
    private val context: Context,
    private val consent: ConsentComponent,
    private val analytics: Analytics
) : FragmentFactory() {

    /**
     * Created once per factory from consent.consentInfo() and shared by the purposes and partners
     * view model factories, so both screens log through the same instance.
     */
    private val melraNoLogger: ConsentEventLogger =
        ConsentEventLoggerImpl(consent.consentInfo(), analytics)

    /**
     * The FragmentManager calls this with a fully qualified class name, including when it
     * re-creates fragments. Matching on ::class.java.name keeps each case tied to the class
     * itself. Any class not listed must have a no-argument constructor for super.instantiate.
     */
    override fun instantiate(classLoader: ClassLoader, className: String): Fragment {
        return when (className) {
            // ConsentRequestFragment takes a lambda rather than a ready factory, so the view model
            // factory receives the fragment itself as its first argument. A new
            // ConsentRequestNavigationAdapter and ConsentRequestAnalytics are made each time the
            // lambda runs.
            ConsentRequestFragment::class.java.name -> ConsentRequestFragment { fragment ->
                ConsentRequestViewModelFactory(
                    fragment,
                    ConsentRequestNavigationAdapter(consent.navigationRouter()),
                    consent.consentManager(),
                    ConsentRequestAnalytics(
                        consent.consentInfo(),
                        analytics
                    ),
                    consent.resourceProvider()
                )
            }
            // BrowserFragment gets its navigator and resource provider directly, with no view
            // model factory.
            BrowserFragment::class.java.name -> BrowserFragment(
                BrowserNavigator(consent.navigationRouter()),
                consent.resourceProvider(),
            )
            // openSupportAction calls consent.supportAction.run() each time the action is invoked,
            // not while this factory is built. PrivacySettingsAnalytics is built from analytics
            // alone, without consentInfo.
            PrivacySettingsFragment::class.java.name -> PrivacySettingsFragment(
                PrivacySettingsViewModelFactory(
                    context = context,
                    consentManager = consent.consentManager(),
                    openSupportAction = { consent.supportAction.run() },
                    navigator = PrivacySettingsNavigator(consent.navigationRouter()),
                    logger = PrivacySettingsAnalytics(analytics),
                    appliesProvider = consent.appliesProvider(),
                    resourceProvider = consent.resourceProvider(),
                )
            )
            // As with ConsentRequestFragment, PurposesFragment passes itself into the lambda. A
            // fresh PurposeDataProvider() is constructed for every view model factory.
            PurposesFragment::class.java.name -> PurposesFragment { fragment ->
                PurposesViewModelFactory(
                    fragment,
                    consent.consentManager(),
                    ConsentNavigator(consent.navigationRouter()),
                    PurposeDataProvider(),
                    melraNoLogger
                )
            }
            // The partners view model factory does not take the fragment, so it is built eagerly
            // here instead of inside a lambda.
            PartnersFragment::class.java.name -> PartnersFragment(
                PartnersViewModelFactory(
                    ConsentNavigator(consent.navigationRouter()),
                    consent.consentManager(),
                    consent.resourceProvider(),
                    melraNoLogger
                )
            )
            // purposeData is read inside the lambda, so it runs against the created fragment
            // rather than during instantiate().
            PurposeLearnMoreFragment::class.java.name -> PurposeLearnMoreFragment { fragment ->
                PurposeLearnMoreViewModelFactory(
                    ConsentNavigator(consent.navigationRouter()),
                    fragment.purposeData
                )
            }
            // Close on the block screen leaves the app.
            BlockAppFragment::class.java.name -> BlockAppFragment(object : BlockCallbacks {
                // Built once per callbacks object, with a fresh BlockAppUiState() and
                // BlockMode.AGATE fixed for this entry point.
                override val viewModelFactory = BlockAppViewModelFactory(
                    consent.resourceProvider(),
                    BlockMode.AGATE,
                    BlockAppUiState(),
                    consent.consentManager(),
                    consent.jobHolder(),
                )

                // The cast requires the factory's context to be an Activity. finishAffinity closes
                // this activity and the ones below it in the task that share its affinity.
                override fun onClose() = (context as Activity).finishAffinity()
            })
            else -> super.instantiate(classLoader, className)
        }
    }
}
