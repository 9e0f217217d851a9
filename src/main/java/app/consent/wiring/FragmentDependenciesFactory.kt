/*
 * Builds the dependency bundle for ConsentDependencyFragment from the fragment factory's consent
 * manager and SDK config.
 */
package app.consent.wiring

import androidx.fragment.app.Fragment
import uj.ConfigAdapter
import wj.PipelineAdapter
import yj.ConsentFragmentDependencies

class FragmentDependenciesFactory(
    private val fragmentFactory: ConsentFragmentFactory
) : (Fragment) -> ConsentFragmentDependencies {

    /**
     * Fields are read from the fragment factory on every call, and fresh pipeline and config
     * adapters are made each time.
     */
    override fun invoke(fragment: Fragment): ConsentFragmentDependencies {
        return ConsentFragmentDependencies(
            fragment = fragment,
            pipeline = PipelineAdapter(fragmentFactory.consent.pipelineAlias),
            consentManager = fragmentFactory.consent.uiManager.consentManager,
            config = ConfigAdapter(fragmentFactory.consent.consentConfig, fragmentFactory.sdkConfig),
            eventSender = fragmentFactory.consent.uiManager.eventSender
        )
    }
}
