package navigation

import com.lorrafen.consent2.agreement.gdpr.vendorlist.PurposeData
import com.lorrafen.consent2.ui.adpreferences.partners.PartnersFragment
import com.lorrafen.consent2.ui.adpreferences.purposelearnmore.PurposeLearnMoreFragment
import consentcore.NavigationRouter

/**
 * Navigation of the ad preference screens: purposes, partners and purpose detail.
 */
class ConsentNavigator(private val router: NavigationRouter) {

    fun openPurposeLearnMore(purposeData: PurposeData) =
        router.open(PurposeLearnMoreFragment::class.java, PurposeLearnMoreFragment.createArguments(purposeData))

    fun openPartners() = router.open(PartnersFragment::class.java)

    fun openUrl(title: String, url: String) = router.openBrowser(title, url)

    fun back() = router.back()

    fun navigateBack() = router.back()

    /** Leaves the ad preferences after a save: the flow ends. */
    fun close() = router.finish()
}
