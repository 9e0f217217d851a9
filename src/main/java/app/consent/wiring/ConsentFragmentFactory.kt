/*
 * Builds the consent screens' fragments with their dependencies passed through constructors, which
 * the default fragment factory cannot do. The FragmentManager hands instantiate a class name, and
 * each known fragment gets its navigators, event sender, config and shared cache from the fields
 * here. Several fragments get a function object that holds this factory and reads its fields only
 * when the fragment calls it, not at construction. Any other class name goes to the default
 * factory, which builds the fragment by reflection through its no-argument constructor.
 */
package app.consent.wiring

import android.app.ActivityManager
import android.content.Context
import androidx.compose.material.y1
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentFactory
import ads.fragments.AdFragmentFactoryLambda
import ads.fragments.BlockReasonFactoryLambda
import ads.fragments.NavigationFactoryLambda
import app.callbacks.OpenModeFragmentFactory
import app.consent.block.BlockAppFragment
import melrano.MelraNoFragment
import cj.PartnersData
import consent.partners.PartnersArgs
import com.lorrafen.consent2.ui.adpreferences.partners.PartnersFragment
import consent2.ConsentManagerImpl
import dj.ConsentSettingsState
import gj.PurposeDataFragment
import jn.LegalFactoryLambda
import od.SdkConfig
import rm.Navigator
import xj.LegalFragment
import zj.ProgressFragment
import oj.SettingsFragment
import tj.NavigationFragment
import vj.AdFragment
import yj.ConsentDependencyFragment
import hk.AnimationsHelper
import pj.SettingsNavigator
import ej.PartnerNavigator

class ConsentFragmentFactory(
    val appContext: Context,
    val activityManager: ActivityManager,
    val consent: ConsentManagerImpl,
    val sdkConfig: SdkConfig,
    val navigator: Navigator,
    val melraNoCache: ConsentSettingsState
) : FragmentFactory() {

    /**
     * Built once per factory, so every PartnersFragment this factory creates gets the same
     * PartnersData instance.
     */
    val partnersData: PartnersData = PartnersData(consent.consentConfig, sdkConfig)

    /**
     * The FragmentManager also calls this when it recreates fragments from saved state, so a
     * fragment class with constructor arguments must have a branch here or the default path will
     * fail to build it.
     */
    override fun instantiate(classLoader: ClassLoader, className: String): Fragment {
        return when {
            // Matching is by exact class name, so a subclass of one of these fragments falls
            // through to the default factory.
            className == NavigationFragment::class.java.name -> {
                NavigationFragment(
                    navigatorFactory = NavigationFactoryLambda(this, 1)
                )
            }

            className == AdFragment::class.java.name -> {
                AdFragment(
                    adDependenciesFactory = AdFragmentFactoryLambda(this, 1)
                )
            }

            className == ConsentDependencyFragment::class.java.name -> {
                ConsentDependencyFragment(
                    dependenciesFactory = FragmentDependenciesFactory(this)
                )
            }

            // A new AnimationsHelper is built from the application context for each
            // SettingsFragment instance rather than reused.
            className == SettingsFragment::class.java.name -> {
                SettingsFragment(
                    navigator = SettingsNavigator(consent.pipelineAlias),
                    sender = consent.uiManager.eventSender,
                    animations = AnimationsHelper(appContext)
                )
            }

            // ProgressFragment also gets its own AnimationsHelper, separate from the one given to
            // SettingsFragment.
            className == ProgressFragment::class.java.name -> {
                ProgressFragment(
                    alertDialogFactory = y1(this, 3),
                    animations = AnimationsHelper(appContext)
                )
            }

            className == MelraNoFragment::class.java.name -> {
                MelraNoFragment(
                    fragmentFactory = OpenModeFragmentFactory(this, 1)
                )
            }

            // melraNoCache is the same ConsentSettingsState instance handed to
            // PurposeDataViewModel, so partner and purpose screens share it.
            className == PartnersFragment::class.java.name -> {
                PartnersFragment(
                    dependencies = PartnersArgs(
                        navigator = PartnerNavigator(consent.pipelineAlias),
                        sender = consent.uiManager.eventSender,
                        config = partnersData,
                        cache = melraNoCache
                    )
                )
            }

            // The view model factory reads the factory's fields later, when the fragment uses it,
            // so it sees the cache and consent manager held here at that time.
            className == PurposeDataFragment::class.java.name -> {
                PurposeDataFragment(
                    viewModelFactory = PurposeDataFactory(this)
                )
            }

            className == BlockAppFragment::class.java.name -> {
                BlockAppFragment(
                    viewModelFactory = BlockReasonFactoryLambda(this, 1)
                )
            }

            className == LegalFragment::class.java.name -> {
                LegalFragment(
                    viewModelFactory = LegalFactoryLambda(this, 1)
                )
            }

            else -> super.instantiate(classLoader, className)
        }
    }
}
