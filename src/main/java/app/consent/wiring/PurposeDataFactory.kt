/*
 * Builds PurposeDataViewModel from the fragment's PurposeData argument and the fragment factory's
 * shared settings cache.
 */
package app.consent.wiring

import com.lorrafen.consent2.agreement.gdpr.vendorlist.PurposeData
import ej.PartnerNavigator
import gj.PurposeDataFragment
import gj.PurposeDataViewModel

class PurposeDataFactory(
    private val fragmentFactory: ConsentFragmentFactory
) : (PurposeDataFragment) -> PurposeDataViewModel {

    override fun invoke(fragment: PurposeDataFragment): PurposeDataViewModel {
        // requireArguments throws if the fragment has no arguments, and the !! throws if
        // "KEY_PURPOSE_DATA" is absent. A PurposeDataFragment must be created with that parcelable
        // set.
        return PurposeDataViewModel(
            purposeData = fragment.requireArguments().getParcelable<PurposeData>("KEY_PURPOSE_DATA")!!,
            cache = fragmentFactory.melraNoCache,
            navigator = PartnerNavigator(fragmentFactory.consent.pipelineAlias),
            eventSender = fragmentFactory.consent.uiManager.eventSender
        )
    }
}
